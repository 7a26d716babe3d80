// Stand-in for the game's base type of every chunk, the one that chunk events hand out.
package net.minecraft.world.level.chunk;

public abstract class ChunkAccess {
}
