// Stand-in for the game's server-side level.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {

    private final BlockPos spawn;

    public ServerLevel(ResourceKey<Level> dimension, BlockPos spawn, int minBuildHeight, int maxBuildHeight) {
        super(dimension, minBuildHeight, maxBuildHeight);
        this.spawn = spawn;
    }

    /**
     * Fixed at construction; the game reads it from level data.
     */
    public BlockPos getSharedSpawnPos() {
        return spawn;
    }
}
