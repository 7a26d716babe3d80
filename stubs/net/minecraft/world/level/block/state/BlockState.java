// Stand-in for the game's block state; each block has one, shared by every place it stands.
package net.minecraft.world.level.block.state;

public final class BlockState {

    private final boolean air;
    private final boolean hasBlockEntity;

    public BlockState(boolean air, boolean hasBlockEntity) {
        this.air = air;
        this.hasBlockEntity = hasBlockEntity;
    }

    public boolean isAir() {
        return air;
    }

    public boolean hasBlockEntity() {
        return hasBlockEntity;
    }
}
