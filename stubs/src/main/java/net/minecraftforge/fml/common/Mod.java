package net.minecraftforge.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for Forge's mod annotation: the mod id of the class that the host constructs. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
    String value();
}
