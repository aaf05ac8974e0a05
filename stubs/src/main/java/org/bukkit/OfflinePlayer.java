// Stand-in for Bukkit's org.bukkit.OfflinePlayer (1.8 API): a player known by name, online or not.
package org.bukkit;

public interface OfflinePlayer {
    String getName();
}
