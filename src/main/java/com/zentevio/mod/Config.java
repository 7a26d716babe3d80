/*
 * Defines the mod's common configuration: a switch for road generation, plus integer settings for
 * road width, Z offset from spawn, height, spacing of edge lights and spacing of support pillars.
 * All settings go through one builder, which produces the spec that is registered at startup.
 */
package com.zentevio.mod;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class Config {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue ENABLE_ROAD_GENERATION;
    public static final ModConfigSpec.IntValue ROAD_WIDTH;
    public static final ModConfigSpec.IntValue ROAD_SPAWN_DISTANCE;
    public static final ModConfigSpec.IntValue ROAD_BASE_HEIGHT;
    public static final ModConfigSpec.IntValue ROAD_SEGMENT_LENGTH;
    public static final ModConfigSpec.IntValue PILLAR_SPACING;

    static {
        ENABLE_ROAD_GENERATION = BUILDER
                .comment("Whether to generate the infinite road near spawn")
                .define("enableRoadGeneration", true);

        // Min, max and default are all 32, so the width cannot change; the generator's fixed
        // lane-marking offsets and 15-block arch radius are laid out around this width.
        ROAD_WIDTH = BUILDER
                .comment("Width of the road in blocks")
                .defineInRange("roadWidth", 32, 32, 32);

        ROAD_SPAWN_DISTANCE = BUILDER
                .comment("Distance on the Z axis from the world spawn to the road center line")
                .defineInRange("roadSpawnDistance", 10, 0, 100);

        ROAD_BASE_HEIGHT = BUILDER
                .comment("Fixed Y-level for the straight road")
                .defineInRange("roadBaseHeight", 80, -60, 300);

        ROAD_SEGMENT_LENGTH = BUILDER
                .comment("Length used for repeated road details such as edge lighting")
                .defineInRange("roadSegmentLength", 16, 16, 128);

        PILLAR_SPACING = BUILDER
                .comment("Distance between large support pillars in blocks")
                .defineInRange("pillarSpacing", 64, 32, 256);
    }

    /**
     * This comes after the static block, so static initialisation builds the spec only once every
     * value above has been defined on the builder.
     */
    static final ModConfigSpec SPEC = BUILDER.build();

    private Config() {
    }
}
