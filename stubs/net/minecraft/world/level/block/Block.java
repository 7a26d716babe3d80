// Stand-in for the game's block type.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {

    private final BlockState defaultState;

    Block(boolean air, boolean hasBlockEntity) {
        this.defaultState = new BlockState(air, hasBlockEntity);
    }

    /**
     * One state per block here; game blocks can have many.
     */
    public final BlockState defaultBlockState() {
        return defaultState;
    }
}
