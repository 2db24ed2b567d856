package net.minecraftforge.fml;

import java.util.LinkedHashMap;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/** Stand-in for Forge's mod loading context: keeps the configs that mods register, by file name. */
public class ModLoadingContext extends LinkedHashMap<String, ForgeConfigSpec> {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        put(fileName, spec);
    }
}
