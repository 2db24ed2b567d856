/*
 * main constructs the mod, loads the registered configs from the config folder, then for each
 * biome argument registers new structures, posts the biome event and prints the ids still kept.
 */
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.world.gen.feature.StructureFeature;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.BiomeLoadingEvent;
import net.minecraftforge.fml.common.Mod;

/** Stand-in game: starts the mod named by the first argument, then loads each biome=structure,... argument. */
public final class StandInGame {
    public static void main(String[] args) throws Exception {
        start(Class.forName(args[0]));
        loadConfigs(Paths.get("config"));
        for (int i = 1; i < args.length; i++) {
            String[] biome = args[i].split("=", 2);
            List<Supplier<StructureFeature<?, ?>>> structures = new ArrayList<>();
            for (String id : biome[1].split(",")) {
                structures.add(register(id));
            }
            List<ResourceLocation> kept = new ArrayList<>();
            loadBiome(biome[0], structures).forEach(structure -> kept.add(WorldGenRegistries.field_243654_f.func_177774_c(structure.get())));
            System.out.println(biome[0] + " keeps " + kept);
        }
    }

    public static void start(Class<?> modClass) throws Exception {
        List<Config> mods = new TomlParser().parse(modClass.getResource("/META-INF/mods.toml")).get("mods");
        Mod mod = modClass.getAnnotation(Mod.class);
        // A class without @Mod, or one whose id mods.toml does not list, is refused before it is
        // constructed.
        if (mod == null || mods.stream().noneMatch(entry -> mod.value().equals(entry.get("modId")))) {
            throw new IllegalStateException("not a mod that mods.toml lists: " + modClass.getName());
        }
        modClass.getConstructor().newInstance();
    }

    public static void loadConfigs(Path dir) {
        ModLoadingContext.get().forEach((fileName, spec) -> spec.load(dir.resolve(fileName)));
    }

    public static Supplier<StructureFeature<?, ?>> register(String id) {
        StructureFeature<?, ?> feature = new StructureFeature<>();
        WorldGenRegistries.field_243654_f.register(new ResourceLocation(id), feature);
        return () -> feature;
    }

    public static List<Supplier<StructureFeature<?, ?>>> loadBiome(String biome, List<Supplier<StructureFeature<?, ?>>> structures) {
        List<Supplier<StructureFeature<?, ?>>> kept = new ArrayList<>(structures);
        // Listeners change only this copy, so the caller's list stays as passed.
        MinecraftForge.EVENT_BUS.post(new BiomeLoadingEvent(new ResourceLocation(biome), kept));
        return kept;
    }
}
