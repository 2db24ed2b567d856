package net.minecraftforge.eventbus.api;

/** Stand-in for Forge's listener priority. */
public enum EventPriority {
    NORMAL
}
