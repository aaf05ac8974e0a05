// Stand-in for Bukkit's org.bukkit.scoreboard.DisplaySlot (1.8 API).
package org.bukkit.scoreboard;

public enum DisplaySlot {
    BELOW_NAME, PLAYER_LIST, SIDEBAR
}
