package net.minecraft.util;

/** Stand-in for Minecraft's registry id: a "namespace:path" string. */
public class ResourceLocation {
    private final String id;

    public ResourceLocation(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
