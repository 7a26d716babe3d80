/*
 * Mod entry point: it registers the config spec as a common config and subscribes the road
 * generator to chunk load events on the game event bus, so settings are read each time a chunk
 * loads.
 */
package com.zentevio.mod;

import com.zentevio.mod.world.RoadGenerator;
import com.mojang.logging.LogUtils;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(Zentevio.MODID)
public class Zentevio {

    public static final String MODID = "zentevio";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Zentevio(ModContainer container) {
        container.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        NeoForge.EVENT_BUS.addListener(RoadGenerator::onChunkLoad);
    }
}
