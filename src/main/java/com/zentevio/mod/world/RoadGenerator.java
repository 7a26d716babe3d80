/*
 * Builds a straight road running along X, at a fixed height, through newly generated overworld
 * chunks that overlap a band of Z near world spawn. For each X column in such a chunk, it clears
 * an arched tunnel, lays the marked surface and a cobblestone base, fills short drops below with
 * cobblestone, and raises round stone-brick pillars where the drop is deeper. One mutable position
 * is shared by all helpers; each one sets it before reading, so no helper relies on its previous
 * value.
 */
package com.zentevio.mod.world;

import com.zentevio.mod.Config;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.neoforge.event.level.ChunkEvent;

public final class RoadGenerator {

    private static final int TUNNEL_RADIUS = 15; // radius of the arch cleared above the road
    private static final int MIN_DRIVE_HEADROOM = 5; // Ensures at least 5 blocks of air above every road block
    private static final int LOW_GAP_LIMIT = 5;   // gaps up to this height are filled solid instead of getting a pillar
    private static final int ROAD_BASE_THICKNESS = 6;   // cobblestone layers beneath the road surface
    private static final int PILLAR_RADIUS = 15;  // radius of the round support pillars

    private RoadGenerator() {
    }

    /**
     * Filters each load event down to chunks the road crosses, then has the road written straight
     * into the chunk.
     */
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (!Config.ENABLE_ROAD_GENERATION.get()) {
            return;
        }

        // Only newly generated, fully loaded server chunks are edited, so a reload keeps player
        // edits. Proto chunks and the client side are skipped.
        if (!event.isNewChunk() || !(event.getChunk() instanceof LevelChunk chunk) || !(chunk.getLevel() instanceof ServerLevel level)) {
            return;
        }

        // Only the overworld gets a road; other dimensions are left untouched.
        if (level.dimension() != Level.OVERWORLD) {
            return;
        }

        ChunkPos chunkPos = chunk.getPos();
        BlockPos spawn = level.getSharedSpawnPos();
        int roadWidth = Config.ROAD_WIDTH.get();
        int roadCenterZ = spawn.getZ() + Config.ROAD_SPAWN_DISTANCE.get();
        // With spawn Z 0 and distance 10, the centre is 10, the road's minimum Z is 10 - 16 = -6
        // and its maximum is -6 + 32 - 1 = 25, so the centre sits just past the middle of an even
        // width.
        int roadMinZ = roadCenterZ - roadWidth / 2;
        int roadMaxZ = roadMinZ + roadWidth - 1;
        // Chunks whose Z range lies wholly outside the road band are skipped; partial overlaps are
        // handled by clipping in the generator.
        if (chunkPos.getMaxBlockZ() < roadMinZ || chunkPos.getMinBlockZ() > roadMaxZ) {
            return;
        }

        generateRoadInChunk(level, chunk, spawn.getX(), roadCenterZ, roadMinZ, roadMaxZ);
        // Marks the chunk so that the road is saved with it.
        chunk.setUnsaved(true);
    }

    /**
     * Only the Z rows shared by this chunk and the road are edited, so writes stay inside this
     * chunk.
     */
    private static void generateRoadInChunk(ServerLevel level, LevelChunk chunk, int spawnX, int roadCenterZ, int roadMinZ, int roadMaxZ) {
        ChunkPos chunkPos = chunk.getPos();
        int minZ = Math.max(chunkPos.getMinBlockZ(), roadMinZ);
        int maxZ = Math.min(chunkPos.getMaxBlockZ(), roadMaxZ);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        for (int x = chunkPos.getMinBlockX(); x <= chunkPos.getMaxBlockX(); x++) {
            int roadY = roadY(level);
            // The clamp in roadY keeps the height inside these bounds, leaving room for the base
            // below and the arch above.
            if (roadY <= level.getMinBuildHeight() + ROAD_BASE_THICKNESS || roadY > level.getMaxBuildHeight() - TUNNEL_RADIUS - 2) {
                continue;
            }

            // The tunnel is cleared before the surface is placed, so the clearing starts one block
            // above the road and never removes the new blocks.
            clearTunnelSpace(chunk, pos, x, roadY, minZ, maxZ, roadMinZ, roadMaxZ);

            for (int z = minZ; z <= maxZ; z++) {
                place(chunk, pos, x, roadY, z, roadState(spawnX, x, z, roadCenterZ, roadMinZ, roadMaxZ));
                placeRoadBase(chunk, pos, x, roadY, z);
                // This scan starts below the base, so the base placed just before does not change
                // the measured drop.
                supportRoadBottom(chunk, pos, x, roadY, z);
            }

            // Runs once per X column, after the whole row is laid, and decides from a single Z
            // sample whether this slice of a pillar is built.
            buildPillarIfNeeded(chunk, pos, spawnX, x, roadCenterZ, roadY, minZ, maxZ);
        }
    }

    /**
     * With the default 80 and a build range of -64 to 320, the bounds are -57 and 303, so 80 is
     * used as is.
     */
    private static int roadY(ServerLevel level) {
        return clamp(
                Config.ROAD_BASE_HEIGHT.get(),
                level.getMinBuildHeight() + ROAD_BASE_THICKNESS + 1,
                level.getMaxBuildHeight() - TUNNEL_RADIUS - 2);
    }

    /**
     * Checks run in priority order, so edge lights win over edge bricks. With edges -6 and 25 and
     * centre 10: the edges are -6 and 25, the white lines are -5 and 24, the yellow centre is 9
     * and 10, and the dashes are at -1, 4, 15 and 20.
     */
    private static BlockState roadState(int spawnX, int x, int z, int roadCenterZ, int roadMinZ, int roadMaxZ) {
        if ((z == roadMinZ || z == roadMaxZ) && isLightSpot(spawnX, x)) {
            return Blocks.GLOWSTONE.defaultBlockState();
        }

        if (z == roadMinZ || z == roadMaxZ) {
            return Blocks.STONE_BRICKS.defaultBlockState();
        }

        if (z == roadMinZ + 1 || z == roadMaxZ - 1) {
            return Blocks.WHITE_CONCRETE.defaultBlockState();
        }

        if (z == roadCenterZ - 1 || z == roadCenterZ) {
            return Blocks.YELLOW_CONCRETE.defaultBlockState();
        }

        // floorMod keeps the pattern steady for negative X: four blocks of dash, then four of gap.
        if (isDashedLaneLine(z, roadCenterZ) && Math.floorMod(x, 8) < 4) {
            return Blocks.WHITE_CONCRETE.defaultBlockState();
        }

        return Blocks.BLACK_CONCRETE.defaultBlockState();
    }

    private static boolean isDashedLaneLine(int z, int roadCenterZ) {
        return z == roadCenterZ - 11
                || z == roadCenterZ - 6
                || z == roadCenterZ + 5
                || z == roadCenterZ + 10;
    }

    private static boolean isLightSpot(int spawnX, int x) {
        int segmentLength = Config.ROAD_SEGMENT_LENGTH.get();
        // With spacing 16 and spawn X 0, light spots fall at x = 0, 8, 16 and -8, since
        // floorMod(-8, 16) = 8, giving a glowstone every half segment.
        int segmentOffset = Math.floorMod(x - spawnX, segmentLength);
        return segmentOffset == 0 || segmentOffset == segmentLength / 2;
    }

    private static void clearTunnelSpace(LevelChunk chunk, BlockPos.MutableBlockPos pos, int x, int roadY, int minZ, int maxZ, int roadMinZ, int roadMaxZ) {
        for (int z = minZ; z <= maxZ; z++) {
            int topY = roadY + tunnelClearanceHeight(z, roadMinZ, roadMaxZ);
            for (int y = roadY + 1; y <= topY; y++) {
                clear(chunk, pos, x, y, z);
            }
        }
    }

    /**
     * Traces a circle of radius 15 over the road's middle Z. With edges -6 and 25 the middle is
     * 9.5; z = 10 gives dz 0.5 and height 14; z = -6 gives dz 15.5, which is outside the circle,
     * so the 5-block minimum applies.
     */
    private static int tunnelClearanceHeight(int z, int roadMinZ, int roadMaxZ) {
        double centerZ = (roadMinZ + roadMaxZ) / 2.0;
        double dz = Math.abs(z - centerZ);
        int archHeight = dz <= TUNNEL_RADIUS ? (int) Math.floor(Math.sqrt(TUNNEL_RADIUS * TUNNEL_RADIUS - dz * dz)) : 0;
        return Math.max(MIN_DRIVE_HEADROOM, archHeight);
    }

    private static void placeRoadBase(LevelChunk chunk, BlockPos.MutableBlockPos pos, int x, int roadY, int z) {
        for (int y = roadY - 1; y >= roadY - ROAD_BASE_THICKNESS; y--) {
            place(chunk, pos, x, y, z, Blocks.COBBLESTONE.defaultBlockState());
        }
    }

    private static void supportRoadBottom(LevelChunk chunk, BlockPos.MutableBlockPos pos, int x, int roadY, int z) {
        int surfaceY = supportSurfaceY(chunk, pos, x, roadY, z);
        // Measures the air between the lowest base layer and the first solid block. For road Y 80
        // and ground at 70, the gap is 80 - 6 - 1 - 70 = 3, so Y 71 to 73 become cobblestone.
        int airGap = roadY - ROAD_BASE_THICKNESS - 1 - surfaceY;
        if (airGap <= 0 || airGap > LOW_GAP_LIMIT) {
            return;
        }

        for (int y = surfaceY + 1; y <= roadY - ROAD_BASE_THICKNESS - 1; y++) {
            place(chunk, pos, x, y, z, Blocks.COBBLESTONE.defaultBlockState());
        }
    }

    private static void buildPillarIfNeeded(LevelChunk chunk, BlockPos.MutableBlockPos pos, int spawnX, int x, int roadCenterZ, int roadY, int minZ, int maxZ) {
        // The gap is sampled at the road centre, or the nearest road row inside this chunk, and
        // that sample decides the whole column.
        int checkZ = clamp(roadCenterZ, minZ, maxZ);
        if (!isPillarSlice(spawnX, x) || airGapBelow(chunk, pos, x, roadY, checkZ) <= LOW_GAP_LIMIT) {
            return;
        }

        // With spacing 64 and spawn X 0, x = 100 has index 1 and centre 96, and pillar slices
        // cover x = 81 to 111.
        int centerX = pillarCenterX(spawnX, x);
        int radiusSquared = PILLAR_RADIUS * PILLAR_RADIUS;
        int pillarMinZ = Math.max(minZ, roadCenterZ - PILLAR_RADIUS);
        int pillarMaxZ = Math.min(maxZ, roadCenterZ + PILLAR_RADIUS);

        // Keeps cells within the pillar's circle in the X-Z plane around (centreX, road centre Z);
        // at dx = 9, rows up to 12 from the centre qualify, because 81 + 144 = 225. Each cell is
        // filled from its own ground up to the base.
        for (int z = pillarMinZ; z <= pillarMaxZ; z++) {
            int dx = x - centerX;
            int dz = z - roadCenterZ;
            if (dx * dx + dz * dz <= radiusSquared) {
                int surfaceY = supportSurfaceY(chunk, pos, x, roadY, z);
                for (int y = surfaceY + 1; y <= roadY - ROAD_BASE_THICKNESS - 1; y++) {
                    place(chunk, pos, x, y, z, Blocks.STONE_BRICKS.defaultBlockState());
                }
            }
        }
    }

    private static boolean isPillarSlice(int spawnX, int x) {
        return Math.abs(x - pillarCenterX(spawnX, x)) <= PILLAR_RADIUS;
    }

    /**
     * floorDiv puts X values left of spawn into negative pillar indices instead of folding them
     * onto index 0.
     */
    private static int pillarCenterX(int spawnX, int x) {
        int pillarSpacing = Config.PILLAR_SPACING.get();
        int pillarIndex = Math.floorDiv(x - spawnX, pillarSpacing);
        return spawnX + pillarIndex * pillarSpacing + pillarSpacing / 2;
    }

    private static int airGapBelow(LevelChunk chunk, BlockPos.MutableBlockPos pos, int x, int roadY, int z) {
        return roadY - ROAD_BASE_THICKNESS - 1 - supportSurfaceY(chunk, pos, x, roadY, z);
    }

    /**
     * Scans down from just below the base. If the column holds only air, it returns one below the
     * minimum build height, so fills start at the lowest valid Y.
     */
    private static int supportSurfaceY(LevelChunk chunk, BlockPos.MutableBlockPos pos, int x, int roadY, int z) {
        for (int y = roadY - ROAD_BASE_THICKNESS - 1; y >= chunk.getMinBuildHeight(); y--) {
            pos.set(x, y, z);
            if (!chunk.getBlockState(pos).isAir()) {
                return y;
            }
        }

        return chunk.getMinBuildHeight() - 1;
    }

    private static void clear(LevelChunk chunk, BlockPos.MutableBlockPos pos, int x, int y, int z) {
        pos.set(x, y, z);
        BlockState current = chunk.getBlockState(pos);
        // Blocks with block entities are kept, as are air cells, so clearing never drops
        // block-entity contents and skips redundant writes.
        if (!current.isAir() && !current.hasBlockEntity()) {
            setBlockInChunk(chunk, x, y, z, Blocks.AIR.defaultBlockState());
        }
    }

    private static void place(LevelChunk chunk, BlockPos.MutableBlockPos pos, int x, int y, int z, BlockState state) {
        pos.set(x, y, z);
        BlockState current = chunk.getBlockState(pos);
        // Block states are shared instances, so an identity check detects blocks already in place;
        // blocks with block entities are never replaced.
        if (current == state || current.hasBlockEntity()) {
            return;
        }

        setBlockInChunk(chunk, x, y, z, state);
    }

    private static void setBlockInChunk(LevelChunk chunk, int x, int y, int z, BlockState state) {
        // Positions outside the build height are dropped silently, which lets callers loop past
        // the world limits.
        if (y < chunk.getMinBuildHeight() || y >= chunk.getMaxBuildHeight()) {
            return;
        }

        // The chunk's own setter keeps lighting and heightmaps up to date.
        chunk.setBlockState(new BlockPos(x, y, z), state, false);
    }

    /**
     * The upper bound is applied first, so if min exceeds max the result is min.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
