// Stand-in for Bukkit's org.bukkit.scoreboard.Team (1.8 API): entries sharing a name prefix and suffix.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class Team {
    private Scoreboard board;
    private final String name;
    private String prefix = "", suffix = "";
    final Set<String> entries = new LinkedHashSet<>();

    Team(Scoreboard board, String name) {
        this.board = board;
        this.name = name;
    }

    private void check() {
        if (board == null) throw new IllegalStateException("Unregistered scoreboard component");
    }

    public String getName() {
        return name;
    }

    public String getPrefix() {
        check();
        return prefix;
    }

    public void setPrefix(String prefix) {
        check();
        this.prefix = prefix;
    }

    public String getSuffix() {
        check();
        return suffix;
    }

    public void setSuffix(String suffix) {
        check();
        this.suffix = suffix;
    }

    /** An entry is in at most one team of a board: adding it here takes it out of the other. */
    public void addEntry(String entry) {
        check();
        for (Team t : board.teams.values()) t.entries.remove(entry);
        entries.add(entry);
    }

    public Set<String> getEntries() {
        check();
        return new HashSet<>(entries);
    }

    public void unregister() {
        check();
        board.teams.remove(name);
        board = null;
    }
}
