// Stand-in for the game's level: its dimension and its build height.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;

public abstract class Level {

    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>("overworld");

    private final ResourceKey<Level> dimension;
    private final int minBuildHeight;
    private final int maxBuildHeight;

    protected Level(ResourceKey<Level> dimension, int minBuildHeight, int maxBuildHeight) {
        this.dimension = dimension;
        this.minBuildHeight = minBuildHeight;
        this.maxBuildHeight = maxBuildHeight;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    /**
     * From the constructor here; the game takes them from the dimension type.
     */
    public int getMinBuildHeight() {
        return minBuildHeight;
    }

    public int getMaxBuildHeight() {
        return maxBuildHeight;
    }
}
