// Stand-in for the game's chunk section: 16 by 16 by 16 block states.
package net.minecraft.world.level.chunk;

import java.util.Arrays;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {

    private final BlockState[] states = new BlockState[16 * 16 * 16];

    public LevelChunkSection() {
        Arrays.fill(states, Blocks.AIR.defaultBlockState());
    }

    public BlockState getBlockState(int x, int y, int z) {
        return states[index(x, y, z)];
    }

    /**
     * Ignores useLocks and returns nothing; the game's returns the replaced state.
     */
    public void setBlockState(int x, int y, int z, BlockState state, boolean useLocks) {
        states[index(x, y, z)] = state;
    }

    private static int index(int x, int y, int z) {
        return (y << 8) | (z << 4) | x;
    }
}
