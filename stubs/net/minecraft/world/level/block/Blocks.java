// Stand-in for the game's block list, holding the blocks that the mod, the host and the tests use.
package net.minecraft.world.level.block;

public final class Blocks {

    public static final Block AIR = new Block(true, false);
    public static final Block STONE = new Block(false, false);
    public static final Block COBBLESTONE = new Block(false, false);
    public static final Block STONE_BRICKS = new Block(false, false);
    public static final Block GLOWSTONE = new Block(false, false);
    public static final Block WHITE_CONCRETE = new Block(false, false);
    public static final Block YELLOW_CONCRETE = new Block(false, false);
    public static final Block BLACK_CONCRETE = new Block(false, false);
    public static final Block CHEST = new Block(false, true);

    private Blocks() {
    }
}
