/*
 * Gives each arena one scoreboard helper that holds a lobby board and a game board, and picks
 * between them by the arena's status: IN_GAME gets the game board and every other status the lobby
 * board. Each instance adds itself to the static scoreboardManagers list.
 */
package com.fenrelin.thetowers.util;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.ScoreboardManager;

public class ArenaScoreBoardManager{
	
	private Arena arena;
	private LobbyScoreBoard lobbyScoreBoard;
	private GameScoreBoard gameScoreBoard;
	ScoreboardManager manager = Bukkit.getScoreboardManager();
	public static ArrayList<ArenaScoreBoardManager> scoreboardManagers = new ArrayList<ArenaScoreBoardManager>();
	
	
	public ArenaScoreBoardManager(Arena arena) {
		this.setArena(arena);
		this.lobbyScoreBoard = new LobbyScoreBoard(arena);
		this.gameScoreBoard = new GameScoreBoard(arena);
		ArenaScoreBoardManager.scoreboardManagers.add(this);
	}
	
	/**
	 * Here and in setGameScoreBoard any exception from the board is caught and ignored, so the
	 * player keeps whatever scoreboard they had.
	 */
	public void setLobbyScoreBoard(Player player, int time) {
		try {
			lobbyScoreBoard.setScoreBoard(player, time);
		} catch (Exception e) {
		
		}
	}
	
	public void setGameScoreBoard(Player player, boolean gamePlayer) {
		try {
			gameScoreBoard.setScoreBoard(player, gamePlayer);
		} catch (Exception e) {
			
		}
	}

	public Arena getArena() {
		return arena;
	}

	public void setArena(Arena arena) {
		this.arena = arena;
	}

	public void setBoard(Player player, int time, boolean gamePlayer) {
		if (arena.getArenaStatus() == Status.IN_GAME) {
			this.setGameScoreBoard(player, gamePlayer);
		} else {
			this.setLobbyScoreBoard(player, time);
		}
	}
	
	/**
	 * Takes the player off the game board, then hands them a fresh empty scoreboard from the
	 * server's manager.
	 */
	public void removeBoard(Player player) {
		gameScoreBoard.removePlayer(player);
		player.setScoreboard(manager.getNewScoreboard());
	}
}
