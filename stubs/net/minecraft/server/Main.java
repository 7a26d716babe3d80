// Stand-in for the game's server: constructs the mod as the loader would, loads chunks and prints
// what the mod built in them.
package net.minecraft.server;

import com.zentevio.mod.Zentevio;

import java.nio.file.Path;
import java.util.Map;
import java.util.TreeSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;

public final class Main {

    // Chunk Z -1 to 7 hold Z -16 to 127, every place the road can lie within the settings' ranges.
    private static final int MIN_CHUNK_Z = -1;
    private static final int MAX_CHUNK_Z = 7;

    private static final Map<BlockState, Character> GLYPHS = Map.of(
            Blocks.AIR.defaultBlockState(), '.',
            Blocks.STONE.defaultBlockState(), '#',
            Blocks.COBBLESTONE.defaultBlockState(), 'c',
            Blocks.STONE_BRICKS.defaultBlockState(), 'B',
            Blocks.GLOWSTONE.defaultBlockState(), 'G',
            Blocks.WHITE_CONCRETE.defaultBlockState(), 'W',
            Blocks.YELLOW_CONCRETE.defaultBlockState(), 'Y',
            Blocks.BLACK_CONCRETE.defaultBlockState(), 'K');

    private Main() {
    }

    /**
     * The game's entry point of this name starts a dedicated server; this one constructs the mod
     * on a config folder under the working directory, loads one chunk column per argument on that
     * ground height and prints the changed blocks in the slice at X 16i + 8.
     */
    public static void main(String[] args) {
        if (args.length == 0) {
            System.out.println("usage: Main <ground height of chunk column x=0> [x=1] ...");
            return;
        }

        new Zentevio(new ModContainer(Zentevio.MODID, Path.of("config")));
        ServerLevel level = new ServerLevel(Level.OVERWORLD, new BlockPos(0, 64, 0), -64, 320);
        for (int i = 0; i < args.length; i++) {
            int ground = Integer.parseInt(args[i]);
            LevelChunk[] column = load(level, i, ground);
            int changed = 0;
            int saved = 0;
            int sliceX = 16 * i + 8;
            TreeSet<Integer> sliceYs = new TreeSet<>();
            TreeSet<Integer> sliceZs = new TreeSet<>();
            for (LevelChunk chunk : column) {
                saved += chunk.isUnsaved() ? 1 : 0;
                ChunkPos pos = chunk.getPos();
                for (int x = pos.getMinBlockX(); x <= pos.getMaxBlockX(); x++) {
                    for (int z = pos.getMinBlockZ(); z <= pos.getMaxBlockZ(); z++) {
                        for (int y = level.getMinBuildHeight(); y < level.getMaxBuildHeight(); y++) {
                            if (at(column, x, y, z) != (y <= ground ? Blocks.STONE : Blocks.AIR).defaultBlockState()) {
                                changed++;
                                if (x == sliceX) {
                                    sliceYs.add(y);
                                    sliceZs.add(z);
                                }
                            }
                        }
                    }
                }
            }

            System.out.println("chunk x=" + i + " ground " + ground + ": " + changed + " blocks changed, " + saved + " chunks saved");
            for (int y : sliceYs.descendingSet()) {
                StringBuilder line = new StringBuilder("y=" + y + " ");
                for (int z = sliceZs.first(); z <= sliceZs.last(); z++) {
                    line.append(glyph(at(column, sliceX, y, z)));
                }
                System.out.println(line);
            }
        }
    }

    /** Loads chunk column chunkX, from chunk Z -1 to 7, on stone up to the ground height. */
    public static LevelChunk[] load(ServerLevel level, int chunkX, int ground) {
        LevelChunk[] column = new LevelChunk[MAX_CHUNK_Z - MIN_CHUNK_Z + 1];
        for (int i = 0; i < column.length; i++) {
            column[i] = ground(level, chunkX, MIN_CHUNK_Z + i, ground);
            NeoForge.EVENT_BUS.post(new ChunkEvent.Load(column[i], true));
        }
        return column;
    }

    /** A new chunk, stone from the build floor up to the ground height and air above. */
    public static LevelChunk ground(ServerLevel level, int chunkX, int chunkZ, int ground) {
        LevelChunk chunk = new LevelChunk(level, new ChunkPos(chunkX, chunkZ));
        for (int y = level.getMinBuildHeight(); y <= ground; y++) {
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    set(chunk, x, y, z, Blocks.STONE.defaultBlockState());
                }
            }
        }
        return chunk;
    }

    public static void set(LevelChunk chunk, int x, int y, int z, BlockState state) {
        chunk.setBlockState(new BlockPos(x, y, z), state, false);
    }

    public static BlockState at(LevelChunk[] column, int x, int y, int z) {
        return column[(z >> 4) - MIN_CHUNK_Z].getBlockState(new BlockPos(x, y, z));
    }

    public static char glyph(BlockState state) {
        return GLYPHS.getOrDefault(state, '?');
    }
}
