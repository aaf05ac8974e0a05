// Stand-in for Bukkit's org.bukkit.configuration.file.YamlConfiguration (1.8 API), on SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Reads and writes through SnakeYAML without Bukkit's options(): no header comment is written, and
 * a file that cannot be read or parsed is reported on standard error, where Bukkit logs it at
 * SEVERE to the server log.
 */
public class YamlConfiguration extends FileConfiguration {

    /** The file's contents; a missing file gives an empty configuration, an unreadable one too (and a message). */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration c = new YamlConfiguration();
        try {
            Object data = new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            if (data != null && !(data instanceof Map)) throw new IllegalArgumentException("Top level is not a Map.");
            if (data != null) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) data).entrySet()) c.set(String.valueOf(e.getKey()), e.getValue());
            }
        } catch (NoSuchFileException e) {
            // as on a server: nothing to read yet
        } catch (Exception e) {
            System.err.println("Cannot load " + file + ": " + e);
            c.map.clear();
        }
        return c;
    }

    @Override
    public String saveToString() {
        DumperOptions o = new DumperOptions();
        o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        o.setWidth(Integer.MAX_VALUE);
        Map<?, ?> data = (Map<?, ?>) plain(this);
        return data.isEmpty() ? "" : new Yaml(o).dump(data);
    }

    /** Sections and serializable values as maps ("==" naming the class), arrays as lists. */
    private static Object plain(Object v) {
        if (v instanceof ConfigurationSection) v = ((ConfigurationSection) v).getValues(false);
        if (v instanceof ConfigurationSerializable) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("==", v.getClass().getName());
            m.putAll(((ConfigurationSerializable) v).serialize());
            v = m;
        }
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) m.put(String.valueOf(e.getKey()), plain(e.getValue()));
            return m;
        }
        if (v instanceof Object[]) v = Arrays.asList((Object[]) v);
        if (v instanceof Collection) {
            List<Object> l = new ArrayList<>();
            for (Object e : (Collection<?>) v) l.add(plain(e));
            return l;
        }
        return v instanceof Enum ? ((Enum<?>) v).name() : v;
    }
}
