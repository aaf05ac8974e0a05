/*
 * Holds one arena: its lobby, spawn, spectator and item-spawn locations, the blue, red and
 * whole-arena regions, player name lists by role, two team scores, scheduler task ids and
 * countdown state. Each constructed arena adds itself to the static arenaObjects list and starts
 * in WAITING, and every setArenaStatus call refreshes the join signs through SignManager.
 * Scoreboard work goes to an ArenaScoreBoardManager made per arena. arenaEnded sends the result
 * and records wins and losses before handing the arena to ArenaManager.endArena, while endArena
 * here restores every player and spectator.
 */
package com.fenrelin.thetowers.util;

import com.fenrelin.thetowers.core.TheTowers;
import com.fenrelin.thetowers.customnametagedit.NametagAPI;
import com.fenrelin.thetowers.managers.ArenaManager;
import com.fenrelin.thetowers.managers.FileManager;
import com.fenrelin.thetowers.managers.InventoryManager;
import com.fenrelin.thetowers.managers.MessageManager;
import com.fenrelin.thetowers.managers.SchematicManager;
import com.fenrelin.thetowers.managers.SignManager;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.bukkit.selections.CuboidSelection;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Arena {

	/**
	 * Shared list of every constructed arena; entries are added in the constructor and nothing in
	 * this class removes them.
	 */
	public static ArrayList<Arena> arenaObjects = new ArrayList<Arena>();
	private Location lobbyLocation;
	private Location bluespawn;
	private Location redspawn;
	private Location xpSpawnLocation;
	private Location ironSpawnLocation;
	private Location specLocation;
	private SpectatorMenu specMenu;
	private CuboidSelection blue;
	private CuboidSelection arena;
	private CuboidSelection red;
	private ArenaScoreBoardManager scb;
	private Status arenaStatus;
	private int puntosRojo;
	private int puntosAzul;
	private String name;
	/**
	 * Holds player names, not Player objects; each is looked up with Bukkit.getPlayer whenever a
	 * Player is needed.
	 */
	private ArrayList<String> players = new ArrayList<String>();
	private ArrayList<String> gamePlayers = new ArrayList<String>();
	private ArrayList<String> lobbyPlayers = new ArrayList<String>();
	private ArrayList<String> redplayers = new ArrayList<String>();
	private ArrayList<String> blueplayers = new ArrayList<String>();
	private ArrayList<String> spectators = new ArrayList<String>();
	private int maxPlayers;
	private int minPlayers;
	// Tasks
	private int mainTaskID;
	private int xpTaskID;
	private int ironTaskID;
	private int seconds;
	private boolean runningCountdown = false;

	public Arena(String arenaName, Location joinLocation, Location bluespawn,
			Location redspawn, int maxPlayers, int minPlayers,
			CuboidSelection blue, CuboidSelection red, CuboidSelection arena, Location xpSpawnLocation, Location ironSpawnLocation, Location specLocation) {
		this.name = arenaName;
		this.lobbyLocation = joinLocation;
		this.setSpecLocation(specLocation);
		this.bluespawn = bluespawn;
		this.redspawn = redspawn;
		this.maxPlayers = maxPlayers;
		this.minPlayers = minPlayers;
		this.red = red;
		this.blue = blue;
		this.arena = arena;
		this.setSpecMenu(new SpectatorMenu(TheTowers.main, this));
		this.scb = new ArenaScoreBoardManager(this);
		// Listed first, and this runs after the name is set, because setting the status refreshes
		// all signs and the arena menu.
		arenaObjects.add(this);
		this.setArenaStatus(Status.WAITING);
		
		// Mutates the Location passed in, so the caller's object changes too. It is moved to the
		// block centre and 0.8 up with a fixed facing: 10, 64, 20 becomes 10.5, 64.8, 20.5 with
		// pitch and yaw 0.
		xpSpawnLocation.setY(xpSpawnLocation.getY() + 0.8);
		xpSpawnLocation.add(0.5, 0, 0.5);
		xpSpawnLocation.setPitch(0);
		xpSpawnLocation.setYaw(0);
		this.xpSpawnLocation = xpSpawnLocation;
		
		// Same in-place adjustment as the xp spawn.
		ironSpawnLocation.setY(ironSpawnLocation.getY() + 0.8);
		ironSpawnLocation.add(0.5, 0, 0.5);
		ironSpawnLocation.setPitch(0);
		ironSpawnLocation.setYaw(0);
		this.ironSpawnLocation = ironSpawnLocation;
		
	}

	public Location getLobbyLocation() {
		return lobbyLocation;
	}

	public void setLobbyLocation(Location joinLocation) {
		this.lobbyLocation = joinLocation;
	}

	public Location getBluespawn() {
		return bluespawn;
	}

	public Location getRedspawn() {
		return redspawn;
	}

	public CuboidSelection getBlue() {
		return blue;
	}

	public CuboidSelection getRed() {
		return red;
	}


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getMaxPlayers() {
		return maxPlayers;
	}

	public void setMaxPlayers(int maxPlayers) {
		this.maxPlayers = maxPlayers;
	}

	public int getMinPlayers() {
		return minPlayers;
	}

	public ArrayList<String> getGamePlayers() {
		return gamePlayers;
	}

	public ArrayList<String> getLobbyPlayers() {
		return lobbyPlayers;
	}

	public void setMinPlayers(int minPlayers) {
		this.minPlayers = minPlayers;
	}

	public ArrayList<String> getPlayers() {
		return players;
	}

	public ArrayList<String> getBluePlayers() {
		return blueplayers;
	}

	public ArrayList<String> getRedPlayers() {
		return redplayers;
	}

	public boolean runningCountdown() {
		return runningCountdown;
	}

	public void setRunningCountdown(Boolean b) {
		runningCountdown = b;
	}

	
	// Messaging
	public void sendMessage(Lang message) {
		// Players are messaged first, then spectators, each looked up by name.
		for (String s : players) {
			MessageManager.getInstance().sendMessage(Bukkit.getPlayer(s), message);
		}
		for (String s : spectators) {
			MessageManager.getInstance().sendMessage(Bukkit.getPlayer(s), message);
		}
	}

	public void sendRawMessage(String message) {
		for (String s : players) {
			MessageManager.getInstance().sendRawMessage(Bukkit.getPlayer(s), message);
		}
		for (String s : spectators) {
			MessageManager.getInstance().sendRawMessage(Bukkit.getPlayer(s), message);
		}
	}

	// End game
	public void endArena() {
		// Each pass of the for loop removes the entry it reads, so later entries shift down and
		// every other one is skipped; the while loop repeats passes until the list is empty. With
		// players a, b, c, the first pass handles a and c and the second handles b.
		while (getPlayers().size() != 0) {
			for (int i = 0; i < getPlayers().size(); i++) {
				String s = getPlayers().get(i);
				Player p = Bukkit.getPlayer(s);
				// Shows each spectator to this player again before the player's inventory and
				// board are reset.
				for (String s2 : this.getSpectators()) {
					p.showPlayer(Bukkit.getPlayer(s2));
				}
				InventoryManager.restoreInventory(p);
				removeBoard(Bukkit.getPlayer(s));
				if (getBluePlayers().contains(s)) getBluePlayers().remove(s);
				if (getRedPlayers().contains(s)) getRedPlayers().remove(s);
				if (getLobbyPlayers().contains(s)) getLobbyPlayers().remove(s);
				// Removal from players is what lets the while loop end; the team and lobby lists
				// are emptied alongside it.
				getPlayers().remove(s);
				
				NametagAPI.setPrefix(s, "" + ChatColor.RESET);
			}
		}
		
		// Spectators are cleared the same way, with the same skip-and-repeat passes, and their
		// inventories are also closed.
		while (getSpectators().size() != 0) {
			for (int i = 0; i < getSpectators().size(); i++) {
				String s = getSpectators().get(i);
				Player p = Bukkit.getPlayer(s);
				InventoryManager.restoreInventory(p);
				removeBoard(Bukkit.getPlayer(s));
				getSpectators().remove(s);
				
				p.closeInventory();
				NametagAPI.setPrefix(s, "" + ChatColor.RESET);
			}
		}
	}

	// Getters and Setters
	public int getMainTaskID() {
		return mainTaskID;
	}

	public void setMainTaskID(int taskID) {
		this.mainTaskID = taskID;
	}

	public int getXpTaskID() {
		return xpTaskID;
	}

	public void setXpTaskID(int xpTaskID) {
		this.xpTaskID = xpTaskID;
	}

	public int getIronTaskID() {
		return ironTaskID;
	}

	public void setIronTaskID(int ironTaskID) {
		this.ironTaskID = ironTaskID;
	}

	public int getSeconds() {
		return seconds;
	}

	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}

	// Scoreboard getters and setters
	public void setBoard(Player player, int time) {
		// Passes true for a playing board, and setGhostBoard passes false. ArenaScoreBoardManager
		// picks the lobby or game board from the arena status.
		scb.setBoard(player, time, true);
	}

	public void setGhostBoard(Player player, int time) {
		scb.setBoard(player, time, false);
	}

	public void removeBoard(Player player) {
		scb.removeBoard(player);
	}

	public void updateBoard(Player player, int time) {
		setBoard(player, time);
	}

	public CuboidSelection getArena() {
		return arena;
	}

	public void rollback(boolean b) {
		System.out.println("Rollbacking arena " + getName());
		try {
			// Loads the schematic named after the arena at the blue spawn's block coordinates in
			// that spawn's world, handing the flag to loadArea unchanged.
			SchematicManager.getSchemManager().loadArea(getBluespawn().getWorld(), this.getName(), new Vector(this.getBluespawn().getBlockX(), this.getBluespawn().getBlockY(), this.getBluespawn().getBlockZ()), b);
		} catch (Exception e) {
			// Any failure is printed and swallowed, so callers carry on as if the rollback ran.
			e.printStackTrace();
		}
	}

	public int getPuntosRojo() {
		return puntosRojo;
	}

	public void setPuntosRojo(int puntosRojo) {
		this.puntosRojo = puntosRojo;
	}

	public int getPuntosAzul() {
		return puntosAzul;
	}

	public void setPuntosAzul(int puntosAzul) {
		this.puntosAzul = puntosAzul;
	}

	public void arenaEnded(String string) {
		// Only "RED" and "BLUE" send a result and change stats; any other string skips both, but
		// the arena is still passed to ArenaManager.endArena below.
		switch (string) {
			case "RED":
				this.sendMessage(Lang.RED_TEAM_WON);
				for (String s : getRedPlayers()) {
					// Adds 1 to each winner's wins value and each loser's loses value, with the
					// team lists read before the arena is ended.
					FileManager.getInstance().getPlayerData().addValue(Bukkit.getPlayer(s), "wins", 1);
				}
				for (String s : getBluePlayers()) {
					FileManager.getInstance().getPlayerData().addValue(Bukkit.getPlayer(s), "loses", 1);
				}
				break;
			case "BLUE":
				this.sendMessage(Lang.BLUE_TEAM_WON);
				for (String s : getBluePlayers()) {
					FileManager.getInstance().getPlayerData().addValue(Bukkit.getPlayer(s), "wins", 1);
				}
				for (String s : getRedPlayers()) {
					FileManager.getInstance().getPlayerData().addValue(Bukkit.getPlayer(s), "loses", 1);
				}
				break;
		}
		
		ArenaManager.getManager().endArena(this);
	}

	// Getter AND Setter
	public Status getArenaStatus() {
		return arenaStatus;
	}

	public void setArenaStatus(Status status) {
		// The field is set before the refresh; every status change re-renders all signs and the
		// arena menu, not only this arena's.
		this.arenaStatus = status;
		SignManager.getManager().updateSigns(getName());
	}

	public Location getXpSpawnLocation() {
		return xpSpawnLocation;
	}

	public Location getIronSpawnLocation() {
		return ironSpawnLocation;
	}

	public ArrayList<String> getSpectators() {
		return spectators;
	}

	/**
	 * Replaces the list itself, so a list obtained earlier from getSpectators no longer belongs to
	 * this arena.
	 */
	public void setSpectators(ArrayList<String> spectators) {
		this.spectators = spectators;
	}

	public SpectatorMenu getSpecMenu() {
		return specMenu;
	}

	public void setSpecMenu(SpectatorMenu specMenu) {
		this.specMenu = specMenu;
	}

	public Location getSpecLocation() {
		return specLocation;
	}

	public void setSpecLocation(Location specLocation) {
		this.specLocation = specLocation;
	}

}
