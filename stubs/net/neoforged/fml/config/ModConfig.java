// Stand-in for the mod loader's config types.
package net.neoforged.fml.config;

public final class ModConfig {

    private ModConfig() {
    }

    public enum Type {
        /**
         * Only COMMON here; the loader's type also has CLIENT and SERVER.
         */
        COMMON
    }
}
