/*
 * Maps player names to teams on the main scoreboard; load() must run first to fetch the board,
 * then update, overlap and the getters create or read a player's team, and reset unregisters them
 * all.
 */
package com.fenrelin.thetowers.customnametagedit;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * Nametags without NametagEdit: one team per player on the server's main scoreboard, holding that
 * player's prefix and suffix.
 */
public class NametagManager
{
	private static Scoreboard board;
	private static HashMap<String, Team> teams = new HashMap<String, Team>();

	public static void load()
	{
		board = Bukkit.getScoreboardManager().getMainScoreboard();
	}

	/**
	 * Unregisters every team made here.
	 */
	public static void reset()
	{
		for (Team team : teams.values())
		{
			team.unregister();
		}
		teams.clear();
	}

	private static Team getTeam(String player)
	{
		Team team = teams.get(player);
		if (team == null)
		{
			String name = ("tt_" + player);
			// Cut to 16 characters: tt_ plus a 19-letter name is 22 long and keeps its first 16.
			name = name.substring(0, Math.min(16, name.length()));
			// An existing team of that name is reused, since registerNewTeam rejects a name
			// already taken.
			team = board.getTeam(name) != null ? board.getTeam(name) : board.registerNewTeam(name);
			team.addEntry(player);
			teams.put(player, team);
		}
		return team;
	}

	/**
	 * An empty prefix or suffix keeps the current one.
	 */
	public static void update(String player, String prefix, String suffix)
	{
		Team team = getTeam(player);
		if (!prefix.isEmpty()) team.setPrefix(prefix);
		if (!suffix.isEmpty()) team.setSuffix(suffix);
	}

	public static void overlap(String player, String prefix, String suffix)
	{
		// Unlike update, sets both values even when empty.
		Team team = getTeam(player);
		team.setPrefix(prefix);
		team.setSuffix(suffix);
	}

	public static String getPrefix(String player)
	{
		// Reads the map only, so an unknown player gets an empty string and no team is made.
		Team team = teams.get(player);
		return team == null ? "" : team.getPrefix();
	}

	public static String getSuffix(String player)
	{
		Team team = teams.get(player);
		return team == null ? "" : team.getSuffix();
	}

	public static String getFormattedName(String player)
	{
		return getPrefix(player) + player + getSuffix(player);
	}
}
