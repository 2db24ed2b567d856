package net.minecraft.util.registry;

import java.util.IdentityHashMap;

import net.minecraft.util.ResourceLocation;
import net.minecraft.world.gen.feature.StructureFeature;

/** Stand-in for Minecraft's world generation registries. */
public final class WorldGenRegistries {
    /** The configured-structure registry. */
    public static final Registry<StructureFeature<?, ?>> field_243654_f = new Registry<>();

    public static class Registry<T> extends IdentityHashMap<T, ResourceLocation> {
        public void register(ResourceLocation id, T value) {
            put(value, id);
        }

        /** The id that value was registered under, or null for one never registered. */
        public ResourceLocation func_177774_c(T value) {
            return get(value);
        }
    }
}
