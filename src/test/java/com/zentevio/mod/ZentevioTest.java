/*
 * Tests the mod through its constructor: each case may write a TOML file into a temporary config
 * folder, constructs the mod on that folder and loads chunk column X 0 on stone up to Y 64, then
 * checks single blocks and the file the mod leaves behind.
 */
package com.zentevio.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.fml.ModContainer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZentevioTest {

    private static final ServerLevel OVERWORLD = new ServerLevel(Level.OVERWORLD, new BlockPos(0, 64, 0), -64, 320);

    @TempDir
    Path configDir;

    /**
     * A null toml keeps any file from an earlier call; otherwise the text replaces the whole file,
     * so every setting it leaves out falls back to its default.
     */
    private LevelChunk[] startAndLoad(String toml) throws Exception {
        if (toml != null) {
            Files.writeString(configDir.resolve("zentevio-common.toml"), toml);
        }
        new Zentevio(new ModContainer(Zentevio.MODID, configDir));
        return Main.load(OVERWORLD, 0, 64);
    }

    @Test
    void constructedModBuildsTheRoadAsChunksLoad() throws Exception {
        LevelChunk[] column = startAndLoad(null);

        assertEquals('Y', Main.glyph(Main.at(column, 0, 80, 10)));
    }

    @Test
    void configFileIsCreatedReadAndKeptInRange() throws Exception {
        startAndLoad(null);
        String written = Files.readString(configDir.resolve("zentevio-common.toml"));
        for (String setting : new String[] {"enableRoadGeneration = true", "roadWidth = 32", "roadSpawnDistance = 10",
                "roadBaseHeight = 80", "roadSegmentLength = 16", "pillarSpacing = 64"}) {
            assertTrue(written.contains(setting), setting);
        }
        assertTrue(written.contains("#Fixed Y-level for the straight road"));

        assertEquals('Y', Main.glyph(Main.at(startAndLoad("roadBaseHeight = 100\n"), 0, 100, 10)));

        LevelChunk[] disabled = startAndLoad("enableRoadGeneration = false\n");
        assertEquals('.', Main.glyph(Main.at(disabled, 0, 80, 10)));
        // Index 1 is chunk Z 0, which holds Z 10; with generation off it is not flagged unsaved.
        assertFalse(disabled[1].isUnsaved());

        // 500 lies past the allowed range, so it is clamped to 300 and the corrected value is
        // written back.
        assertEquals('Y', Main.glyph(Main.at(startAndLoad("roadBaseHeight = 500\n"), 0, 300, 10)));
        assertTrue(Files.readString(configDir.resolve("zentevio-common.toml")).contains("roadBaseHeight = 300"));
    }
}
