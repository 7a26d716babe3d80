// Stand-in for the mod loader's container, which the host builds for each mod it constructs.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.nio.file.Path;
import java.util.Locale;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {

    private final String modId;
    private final Path configDir;

    public ModContainer(String modId, Path configDir) {
        this.modId = modId;
        this.configDir = configDir;
    }

    /**
     * Reads the file at once, as the loader does before the world starts, and writes it back when
     * a value had to be added or corrected.
     */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        Path path = configDir.resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
        configDir.toFile().mkdirs();
        // Written in sync, so the file shows the values in force once this returns.
        try (CommentedFileConfig file = CommentedFileConfig.builder(path, TomlFormat.instance())
                .preserveInsertionOrder().sync().build()) {
            file.load();
            if (spec.correct(file)) {
                file.save();
            }
        }
    }
}
