// Stand-in for the Bukkit API: config.yml read and written as YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final File file;

    /** Loads the YAML file, where there is one. */
    public FileConfiguration(File file) {
        this.file = file;
        try {
            if (file.exists() && read(new Yaml().load(Files.readString(file.toPath()))) instanceof Map<?, ?> map) {
                values.putAll((Map<String, Object>) map);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public FileConfigurationOptions options() {
        return new FileConfigurationOptions(this);
    }

    void copyDefaults() {
        defaults.forEach((path, value) -> {
            if (get(path) == null) {
                set(path, value);
            }
        });
    }

    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = values;
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        section.put(keys[keys.length - 1], value);
    }

    /**
     * Reads only values that were set; Bukkit's get falls back to the defaults added by
     * addDefault, which this stub never does.
     */
    public Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(key) : null;
        }
        return value;
    }

    public List<String> getStringList(String path) {
        // Turns every list element into text, where Bukkit keeps only strings and primitive
        // wrappers and drops the rest.
        return get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of();
    }

    public void save() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try {
            Files.writeString(file.toPath(), new Yaml(options).dump(write(values)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Turns the maps that stand for a colour or a firework back into those objects. */
    private static Object read(Object data) {
        if (data instanceof List<?> list) {
            return list.stream().map(FileConfiguration::read).toList();
        }
        if (!(data instanceof Map<?, ?> map)) {
            return data;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        map.forEach((key, value) -> m.put(String.valueOf(key), read(value)));
        if ("Color".equals(m.get("=="))) {
            return Color.fromRGB((Integer) m.get("RED") << 16 | (Integer) m.get("GREEN") << 8 | (Integer) m.get("BLUE"));
        }
        if ("Firework".equals(m.get("=="))) {
            return new FireworkEffect((Boolean) m.get("flicker"), (Boolean) m.get("trail"), (List<Color>) m.get("colors"),
                    FireworkEffect.Type.valueOf((String) m.get("type")));
        }
        return m;
    }

    /** Writes a colour or a firework as a map of its parts, tagged with "==" as Bukkit does. */
    private static Object write(Object data) {
        if (data instanceof List<?> list) {
            return list.stream().map(FileConfiguration::write).toList();
        }
        if (data instanceof Map<?, ?> map) {
            Map<Object, Object> m = new LinkedHashMap<>();
            map.forEach((key, value) -> m.put(key, write(value)));
            return m;
        }
        if (data instanceof Color c) {
            return new TreeMap<>(Map.of("==", "Color", "RED", c.asRGB() >> 16 & 255, "GREEN", c.asRGB() >> 8 & 255, "BLUE", c.asRGB() & 255));
        }
        if (data instanceof FireworkEffect f) {
            return new TreeMap<>(Map.of("==", "Firework", "flicker", f.flicker(), "trail", f.trail(), "colors", write(f.colors()),
                    "type", f.type().name()));
        }
        return data;
    }
}
