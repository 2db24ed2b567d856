/*
 * Listeners edit the caller's own list through getGeneration().getStructures().
 */
package net.minecraftforge.event.world;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.util.ResourceLocation;
import net.minecraft.world.gen.feature.StructureFeature;

/** Stand-in for Forge's biome load event: the biome's id and its own mutable structure list. */
public class BiomeLoadingEvent {
    private final ResourceLocation name;
    private final List<Supplier<StructureFeature<?, ?>>> structures;

    public BiomeLoadingEvent(ResourceLocation name, List<Supplier<StructureFeature<?, ?>>> structures) {
        this.name = name;
        this.structures = structures;
    }

    public ResourceLocation getName() {
        return name;
    }

    public Generation getGeneration() {
        return () -> structures;
    }

    public interface Generation {
        List<Supplier<StructureFeature<?, ?>>> getStructures();
    }
}
