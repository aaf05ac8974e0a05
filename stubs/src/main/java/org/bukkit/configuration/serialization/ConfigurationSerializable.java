// Stand-in for Bukkit's org.bukkit.configuration.serialization.ConfigurationSerializable (1.8 API).
// A configuration writes such a value as its map plus "==": the class name, and reads it back through the
// class's static deserialize(Map<String, Object>).
package org.bukkit.configuration.serialization;

import java.util.Map;

public interface ConfigurationSerializable {
    Map<String, Object> serialize();
}
