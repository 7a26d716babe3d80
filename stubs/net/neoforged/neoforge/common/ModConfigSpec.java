// Stand-in for the loader's config spec: the values and their rules, read from a night-config file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;

import java.util.ArrayList;
import java.util.List;

public final class ModConfigSpec {

    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Takes each value in force from the config; true when it lacked one or held one wrong. */
    public boolean correct(CommentedConfig config) {
        boolean corrected = false;
        for (ConfigValue<?> value : values) {
            corrected |= value.load(config);
        }
        return corrected;
    }

    public static final class Builder {

        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, comment, defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, comment, defaultValue, min, max));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public abstract static class ConfigValue<T> {

        private final String path;
        private final String comment;
        protected final T defaultValue;
        private T value;

        ConfigValue(String path, String comment, T defaultValue) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        /**
         * Before any load this gives the default, where the loader's throws IllegalStateException.
         */
        public T get() {
            return value;
        }

        /** The value in force for what the file holds, which may be null or of any type. */
        abstract T valid(Object raw);

        private boolean load(CommentedConfig config) {
            Object raw = config.get(path);
            value = valid(raw);
            config.setComment(path, comment);
            if (value.equals(raw)) {
                return false;
            }

            config.set(path, value);
            return true;
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {

        BooleanValue(String path, String comment, boolean defaultValue) {
            super(path, comment, defaultValue);
        }

        @Override
        Boolean valid(Object raw) {
            return raw instanceof Boolean b ? b : defaultValue;
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {

        private final int min;
        private final int max;

        IntValue(String path, String comment, int defaultValue, int min, int max) {
            super(path, comment, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Integer valid(Object raw) {
            // TOML reads a large whole number as a Long; out of range, it goes to the nearest end.
            if (raw instanceof Integer || raw instanceof Long) {
                return (int) Math.max(min, Math.min(max, ((Number) raw).longValue()));
            }
            return defaultValue;
        }
    }
}
