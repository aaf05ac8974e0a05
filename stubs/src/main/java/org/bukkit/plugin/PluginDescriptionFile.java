// Stand-in for Bukkit's org.bukkit.plugin.PluginDescriptionFile (1.8 API): a plugin.yml (name, version,
// main, commands with their aliases), read with SnakeYAML.
package org.bukkit.plugin;

import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(Reader reader) {
        Map<String, Object> map = new Yaml().load(reader);
        // A missing key becomes the text null here; Bukkit refuses a plugin.yml without name,
        // version or main.
        name = String.valueOf(map.get("name"));
        version = String.valueOf(map.get("version"));
        main = String.valueOf(map.get("main"));
        Object cmds = map.get("commands");
        if (cmds instanceof Map) {
            ((Map<String, Object>) cmds).forEach((k, v) -> commands.put(k,
                    v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<>()));
        }
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }
}
