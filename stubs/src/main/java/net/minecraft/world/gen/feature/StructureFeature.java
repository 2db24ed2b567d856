package net.minecraft.world.gen.feature;

/** Stand-in for Minecraft's configured structure: a plain value that the registry names. */
public class StructureFeature<FC, F> {
}
