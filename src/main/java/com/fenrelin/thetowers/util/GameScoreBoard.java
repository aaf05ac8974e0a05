/*
 * Each instance creates its own scoreboard with a dummy objective named "lives" for one arena, and
 * adds itself to the static list gameScoreBoards. setScoreBoard writes both teams' current points
 * to the sidebar and shows that board to a player.
 */
package com.fenrelin.thetowers.util;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class GameScoreBoard {

	private Arena arena;
	public static ArrayList<GameScoreBoard> gameScoreBoards = new ArrayList<GameScoreBoard>();
	Objective objective;
	Scoreboard board;

	/**
	 * Represents the scoreboard for an Arena.
	 * 
	 * @param arena
	 */
	public GameScoreBoard(Arena arena) {
		this.arena = arena;
		// Instances are added to the shared static list and nothing here removes them.
		GameScoreBoard.gameScoreBoards.add(this);
		ScoreboardManager manager = Bukkit.getScoreboardManager();
		board = manager.getNewScoreboard();
		// A dummy objective only changes when the plugin sets its scores.
		objective = board.registerNewObjective("lives", "dummy");
	}

	/**
	 * Puts a player on the Arena's scoreboard
	 * @param player
	 * @param gamePlayer
	 * @throws Exception
	 */
	public void setScoreBoard(Player player, boolean gamePlayer) throws Exception {

		// The title and sidebar slot are set again on every call.
		objective.setDisplayName(Lang.SCOREBOARD_TITLE.toString());
		objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		try {
			Score Azul = objective.getScore(Lang.SCOREBOARD_BLUE_NAME
					.toString());
			Score Rojo = objective.getScore(Lang.SCOREBOARD_RED_NAME.toString());
			// Scores are copied from the arena at the time of the call, so calling again refreshes
			// them.
			Azul.setScore(arena.getPuntosAzul());
			Rojo.setScore(arena.getPuntosRojo());
		} catch (NoSuchMethodError e) {
			// Older servers only accept an OfflinePlayer as score entry
			Score Azul = objective.getScore(Bukkit
					.getOfflinePlayer(Lang.SCOREBOARD_BLUE_NAME.toString()));
			Score Rojo = objective.getScore(Bukkit
					.getOfflinePlayer(Lang.SCOREBOARD_RED_NAME.toString()));
			Azul.setScore(arena.getPuntosAzul());
			Rojo.setScore(arena.getPuntosRojo());
		}

		// Every player given this board sees the same objective and scores.
		player.setScoreboard(board);
	}

	public void removePlayer(Player player) {

	}
}
