/*
 * Checks the blocks the mod writes as overworld chunks load: Main builds chunk columns on flat
 * stone at a given ground height and posts their load events, and the helpers read the result back
 * as glyph strings. Later cases check what must stay untouched.
 */
package com.zentevio.mod.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentevio.mod.Zentevio;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** With the default settings and spawn at X 0, Z 0 the road lies at Y 80 over Z -6 to 25. */
class RoadGeneratorTest {

    private static final BlockPos SPAWN = new BlockPos(0, 64, 0);
    private static final ServerLevel OVERWORLD = new ServerLevel(Level.OVERWORLD, SPAWN, -64, 320);

    @TempDir
    Path configDir;

    /**
     * Each test thus starts with a mod built on its own empty folder, so on the default settings.
     */
    @BeforeEach
    void start() {
        new Zentevio(new ModContainer(Zentevio.MODID, configDir));
    }

    /**
     * Character i is Z i - 6, so characters 15 and 16 are Z 9 and 10.
     */
    private static String across(LevelChunk[] column, int x, int y) {
        StringBuilder row = new StringBuilder();
        for (int z = -6; z <= 25; z++) {
            row.append(Main.glyph(Main.at(column, x, y, z)));
        }
        return row.toString();
    }

    private static String upward(LevelChunk[] column, int x, int z, int fromY, int toY) {
        StringBuilder blocks = new StringBuilder();
        for (int y = fromY; y <= toY; y++) {
            blocks.append(Main.glyph(Main.at(column, x, y, z)));
        }
        return blocks.toString();
    }

    @Test
    void roadCutsThroughHill() {
        LevelChunk[] column = Main.load(OVERWORLD, 0, 100);

        // X 0 is a light spot with the dashes on; X 5 has neither.
        assertEquals("GWKKKWKKKKWKKKKYYKKKKWKKKKWKKKWG", across(column, 0, 80));
        assertEquals("BWKKKKKKKKKKKKKYYKKKKKKKKKKKKKWB", across(column, 5, 80));
        // Stone stood here at ground 100; the six blocks under the road become cobblestone even
        // inside a hill.
        assertEquals("cccccc", upward(column, 5, 17, 74, 79));
        // The cut clears Y 81 to 94 over the center line but only up to Y 85 over the edge at Z
        // -6.
        assertEquals("Y" + ".".repeat(14) + "#", upward(column, 5, 10, 80, 95));
        assertEquals("B" + ".".repeat(5) + "#", upward(column, 5, -6, 80, 86));
        // The stub chunk never sets this flag on a block change, so the mod set it.
        assertTrue(column[1].isUnsaved());
    }

    @Test
    void gapsBelowTheBaseAreSupported() {
        assertEquals("#ccccccccc", upward(Main.load(OVERWORLD, 0, 70), 8, 3, 70, 79));
        // X 8 is outside every pillar slice, so the deep gap stays open.
        assertEquals("#" + ".".repeat(33) + "c", upward(Main.load(OVERWORLD, 0, 40), 8, 10, 40, 74));

        // Spacing 64 puts a pillar center at X 32; at X 40 its disc spans Z -2 to 22.
        LevelChunk[] pillar = Main.load(OVERWORLD, 2, 40);
        assertEquals("#" + "B".repeat(33) + "c", upward(pillar, 40, 10, 40, 74));
        assertEquals("....BBBBBBBBBBBBBBBBBBBBBBBBB...", across(pillar, 40, 60));
    }

    @Test
    void otherDimensionsChunksBesideTheRoadBlockEntitiesAndReloadsAreLeftAlone() {
        // Its name differs from the overworld key's, and the mod leaves the stone at Y 80 alone.
        ServerLevel nether = new ServerLevel(new ResourceKey<>("the_nether"), SPAWN, -64, 320);
        LevelChunk[] netherColumn = Main.load(nether, 0, 100);
        assertEquals("#", upward(netherColumn, 0, 10, 80, 80));
        assertFalse(netherColumn[1].isUnsaved());

        // Index 3 is chunk Z 2, Z 32 to 47, past the road's last row at Z 25.
        LevelChunk beside = Main.load(OVERWORLD, 0, 100)[3];
        assertEquals('#', Main.glyph(beside.getBlockState(new BlockPos(0, 80, 32))));
        assertFalse(beside.isUnsaved());

        // Made without a load event, so the chests go in before the mod sees the chunk.
        LevelChunk chunk = Main.ground(OVERWORLD, 0, 0, 100);
        Main.set(chunk, 0, 85, 10, Blocks.CHEST.defaultBlockState());
        Main.set(chunk, 0, 80, 9, Blocks.CHEST.defaultBlockState());
        NeoForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, true));
        assertSame(Blocks.CHEST.defaultBlockState(), chunk.getBlockState(new BlockPos(0, 85, 10)));
        assertSame(Blocks.CHEST.defaultBlockState(), chunk.getBlockState(new BlockPos(0, 80, 9)));
        assertEquals('Y', Main.glyph(chunk.getBlockState(new BlockPos(0, 80, 10))));
        assertEquals('.', Main.glyph(chunk.getBlockState(new BlockPos(0, 84, 10))));

        Main.set(chunk, 0, 80, 10, Blocks.AIR.defaultBlockState());
        // Not a new chunk, so the air put on the center line is not filled back.
        NeoForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, false));
        assertEquals('.', Main.glyph(chunk.getBlockState(new BlockPos(0, 80, 10))));
    }

    @Test
    void roadClampedToTheHighestAllowedYIsBuilt() throws Exception {
        Files.writeString(configDir.resolve("zentevio-common.toml"), "roadBaseHeight = 300\n");
        // The BeforeEach call built the mod before this file existed, so it is built again to read
        // it.
        start();
        ServerLevel shortWorld = new ServerLevel(Level.OVERWORLD, SPAWN, 0, 256);

        // 300 passes the settings' range but not this world, whose build height ends at 256, so
        // the road is expected at Y 239.
        assertEquals('Y', Main.glyph(Main.at(Main.load(shortWorld, 0, 64), 0, 239, 10)));
    }
}
