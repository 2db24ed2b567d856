/*
 * Builder records each key under its section path; load resets each failing key to its default and
 * comment, and get reads the loaded file.
 */
package net.minecraftforge.common;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

/** Stand-in for Forge's config spec: the keys that a mod defines, kept in a TOML file. */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private Config config;

    /** Reads the file; a missing or invalid value is put back to its default, with its comment. */
    public void load(Path path) {
        path.getParent().toFile().mkdirs();
        Config.setInsertionOrderPreserved(true);
        CommentedFileConfig file = CommentedFileConfig.builder(path, TomlFormat.instance()).sync().build();
        file.load();
        for (ConfigValue<?> value : values) {
            if (!value.validator.test(file.get(value.path))) {
                file.set(value.path, value.defaultValue);
                file.setComment(value.path, value.comment);
                file.save();
            }
        }
        config = file;
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> section = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public <T> ConfigValue<List<? extends T>> defineList(String key, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return new ConfigValue<>(this, key, defaultValue, o -> o instanceof List && ((List<?>) o).stream().allMatch(elementValidator));
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return new BooleanValue(this, key, defaultValue);
        }

        public ForgeConfigSpec build() {
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final ForgeConfigSpec spec;
        private final List<String> path;
        private final String comment;
        private final T defaultValue;
        private final Predicate<Object> validator;

        ConfigValue(Builder builder, String key, T defaultValue, Predicate<Object> validator) {
            spec = builder.spec;
            path = new ArrayList<>(builder.section);
            path.add(key);
            // The comment stays on every later define until comment is called again, whereas Forge
            // clears it after each define.
            comment = builder.comment;
            this.defaultValue = defaultValue;
            this.validator = validator;
            spec.values.add(this);
        }

        public T get() {
            // Before load, config is null and this throws NullPointerException, unlike Forge,
            // which fails its loaded check.
            return spec.config.get(path);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder builder, String key, boolean defaultValue) {
            super(builder, key, defaultValue, o -> o instanceof Boolean);
        }
    }
}
