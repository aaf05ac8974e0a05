// Stand-in for Bukkit's org.bukkit.scoreboard.Objective (1.8 API): named scores, shown in at most one slot.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.OfflinePlayer;

/**
 * Keeps scores in a map that Score reads and writes; setDisplaySlot edits the board's slot map.
 */
public class Objective {
    private final Scoreboard board;
    private String displayName;
    final Map<String, Integer> scores = new HashMap<>();

    Objective(Scoreboard board, String name) {
        this.board = board;
        this.displayName = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDisplaySlot(DisplaySlot slot) {
        board.slots.values().remove(this);
        if (slot != null) board.slots.put(slot, this);
    }

    public Score getScore(String entry) {
        return new Score(this, entry);
    }

    public Score getScore(OfflinePlayer player) {
        return getScore(player.getName());
    }
}
