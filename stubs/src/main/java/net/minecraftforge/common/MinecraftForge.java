/*
 * Listeners run in the order added and priority is ignored, unlike Forge, which orders them by
 * priority.
 */
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.EventPriority;

/** Stand-in for Forge's main event bus: each post calls every listener added. */
public final class MinecraftForge {
    public static final Bus EVENT_BUS = new Bus();

    public static final class Bus extends ArrayList<Consumer<Object>> {
        @SuppressWarnings("unchecked")
        public <T> void addListener(EventPriority priority, Consumer<T> listener) {
            add((Consumer<Object>) listener);
        }

        public void post(Object event) {
            forEach(listener -> listener.accept(event));
        }
    }
}
