// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    private final FileConfiguration config;

    FileConfigurationOptions(FileConfiguration config) {
        this.config = config;
    }

    /**
     * Copies the defaults at once and only on true; Bukkit's copyDefaults just sets a flag that is
     * read later.
     */
    public FileConfigurationOptions copyDefaults(boolean value) {
        if (value) {
            config.copyDefaults();
        }
        return this;
    }
}
