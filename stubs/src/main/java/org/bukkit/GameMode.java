// Stand-in for Bukkit's org.bukkit.GameMode (1.8 API).
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
