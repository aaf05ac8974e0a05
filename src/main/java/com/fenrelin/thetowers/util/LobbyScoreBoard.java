/*
 * Builds a per-arena lobby sidebar that shows the player count and the remaining time as two
 * scores under the arena's name in gold. Each instance owns one scoreboard with a dummy objective
 * created at construction, and every player passed to setScoreBoard is switched onto that same
 * board.
 */
package com.fenrelin.thetowers.util;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class LobbyScoreBoard {

	private Arena arena;
	/**
	 * Every constructed board adds itself here; this class never removes entries.
	 */
	public static ArrayList<LobbyScoreBoard> lobbyScoreBoards = new ArrayList<LobbyScoreBoard>();
	ScoreboardManager manager = Bukkit.getScoreboardManager();
	Scoreboard board = manager.getNewScoreboard();
	Objective objective = board.registerNewObjective("lives", "dummy");

	public LobbyScoreBoard(Arena arena) {
		this.arena = arena;
		lobbyScoreBoards.add(this);
	}
	
	/**
	 * Entries are keyed by the translated message text, so each call overwrites the same two
	 * lines; for example, 4 players and 12 seconds set them to 4 and 12.
	 */
	public void setScoreBoard(Player player, int time) throws Exception {
		objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		objective.setDisplayName(ChatColor.GOLD + arena.getName());
		Score playersScore;
		Score timeScore;
		try {
			playersScore = objective.getScore(Lang.LOBBY_SCOREBOARD_PLAYERS.toString());
			timeScore = objective.getScore(Lang.LOBBY_SCOREBOARD_TIME_LEFT.toString());
			playersScore.setScore(arena.getPlayers().size());
			timeScore.setScore(time);
			player.setScoreboard(board);
		}catch(NoSuchMethodError e) {
			// Older servers only accept OfflinePlayer entries
			playersScore = objective.getScore(Bukkit.getOfflinePlayer(Lang.LOBBY_SCOREBOARD_PLAYERS.toString()));
			timeScore = objective.getScore(Bukkit.getOfflinePlayer(Lang.LOBBY_SCOREBOARD_TIME_LEFT.toString()));
			playersScore.setScore(arena.getPlayers().size());
			timeScore.setScore(time);
			player.setScoreboard(board);
		}
	}
}
