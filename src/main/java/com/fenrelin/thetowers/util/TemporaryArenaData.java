/*
 * Collects arena setup data per player name in static maps while an admin works through setup,
 * then passes it all to the arena manager in one call. Each setter stores the player's current
 * location, a player count or a box copy of their WorldEdit selection, and sends a confirmation
 * message. check reports every missing value and returns true when anything is missing, so true
 * means "not ready". setArenaSelection needs the blue spawn first. createArena reads every map and
 * then deletes the player's entries, so check should pass before it runs, or missing entries are
 * passed on as null.
 */
package com.fenrelin.thetowers.util;

import com.fenrelin.thetowers.core.TheTowers;
import com.fenrelin.thetowers.managers.ArenaManager;
import com.fenrelin.thetowers.managers.MessageManager;
import com.fenrelin.thetowers.managers.SchematicManager;
import com.sk89q.worldedit.bukkit.selections.CuboidSelection;
import com.sk89q.worldedit.bukkit.selections.Selection;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class TemporaryArenaData {
	
	/**
	 * Every map is keyed by player name, so several admins can set up arenas at once without
	 * clashing. Calling a setter again replaces that player's earlier value.
	 */
	private static HashMap<String, Location> redLocation = new HashMap<String, Location>();
	private static HashMap<String, Location> lobbyLocation = new HashMap<String, Location>();
	private static HashMap<String, Location> blueLocation = new HashMap<String, Location>();
	private static HashMap<String, Location> ironLocation = new HashMap<String, Location>();
	private static HashMap<String, Location> xpLocation = new HashMap<String, Location>();
	private static HashMap<String, Location> specLocation = new HashMap<String, Location>();
	
	private static HashMap<String, CuboidSelection> arenaSelection = new HashMap<String, CuboidSelection>();
	private static HashMap<String, CuboidSelection> redSelection = new HashMap<String, CuboidSelection>();
	private static HashMap<String, CuboidSelection> blueSelection = new HashMap<String, CuboidSelection>();
	
	private static HashMap<String, Integer> minPlayers = new HashMap<String, Integer>();
	private static HashMap<String, Integer> maxPlayers = new HashMap<String, Integer>();
	
	public static void setLobbyLocation(Player player) {
		lobbyLocation.put(player.getName(), player.getLocation());
		MessageManager.getInstance().sendMessage(player, Lang.LOBBY_TEMP_SAVED);
	}
	
	public static void setSpecLocation(Player player) {
		specLocation.put(player.getName(), player.getLocation());
		MessageManager.getInstance().sendMessage(player, Lang.SPECTATOR_TEMP_SAVED);
	}
	
	public static void setRedLocation(Player player) {
		redLocation.put(player.getName(), player.getLocation());
		MessageManager.getInstance().sendMessage(player, Lang.RED_SPAWN_TEMP_SAVED);
	}
	
	public static void setBlueLocation(Player player) {
		blueLocation.put(player.getName(), player.getLocation());
		MessageManager.getInstance().sendMessage(player, Lang.BLUE_SPAWN_TEMP_SAVED);
	}
	
	public static void setIronLocation(Player player) {
		ironLocation.put(player.getName(), player.getLocation());
		MessageManager.getInstance().sendMessage(player, Lang.IRON_INGOT_LOCATION_TEMP_SAVED);
	}
	
	public static void setXpLocation(Player player) {
		xpLocation.put(player.getName(), player.getLocation());
		MessageManager.getInstance().sendMessage(player, Lang.XP_BOTTLE_LOCATION_TEMP_SAVED);
	}
	
	public static void setBlueSelection(Player player) {
		// getSelection returns null when the player has no WorldEdit selection. The lookup is
		// repeated on the next line rather than kept in a variable.
		if (getSelection(player) == null) {
			MessageManager.getInstance().sendErrorMessage(player, Lang.BLUE_POINT_AREA_NOT_FOUND);
			return;
		}
		// Stored as a CuboidSelection built from the selection's world and its minimum and maximum
		// points, whatever shape the original selection had.
		blueSelection.put(player.getName(), selectionToCuboid(getSelection(player)));
		MessageManager.getInstance().sendMessage(player, Lang.BLUE_POINT_AREA_TEMP_SAVED);
	}
	
	public static void setRedSelection(Player player) {
		if (getSelection(player) == null) {
			MessageManager.getInstance().sendErrorMessage(player, Lang.RED_POINT_AREA_NOT_FOUND);
			return;
		}
		redSelection.put(player.getName(), selectionToCuboid(getSelection(player)));
		MessageManager.getInstance().sendMessage(player, Lang.RED_POINT_AREA_TEMP_SAVED);
	}
	
	public static void setArenaSelection(Player player) {
		// The player is teleported to the blue spawn before copying, so without it the teleport
		// below would have no target.
		if (!blueLocation.containsKey(player.getName())) {
			MessageManager.getInstance().sendRawMessage(player, "You must first set the blue spawn.");
			return;
		}
		if (getSelection(player) == null) {
			MessageManager.getInstance().sendErrorMessage(player, Lang.ARENA_SELECTION_NOT_FOUND);
			return;
		}
		
		// The player's position before the teleport is kept and passed to the schematic save.
		Location l = player.getLocation();
		// Flight is switched on and left on; nothing in this class turns it off again.
		player.setAllowFlight(true);
		player.setFlying(true);
		player.teleport(blueLocation.get(player.getName()));
		// The copy is issued by making the player chat the WorldEdit command, so the clipboard is
		// taken relative to where the player stands, which is the blue spawn. The schematic is
		// saved under a temporary name that createArena later renames.
		player.chat("//copy");
		SchematicManager.getSchemManager().saveSchematic(player, "TemporarySchematic" + player.getName(), l);
		
		arenaSelection.put(player.getName(), selectionToCuboid(getSelection(player)));
		MessageManager.getInstance().sendMessage(player, Lang.ARENA_AREA_TEMP_SAVED);
	}
	
	public static void setMinPlayers(Player player, Integer value) {
		minPlayers.put(player.getName(), value);
		MessageManager.getInstance().sendMessage(player, Lang.MIN_PLAYERS_TEMP_SAVED);
	}
	
	public static void setMaxPlayers(Player player, Integer value) {
		maxPlayers.put(player.getName(), value);
		MessageManager.getInstance().sendMessage(player, Lang.MAX_PLAYERS_TEMP_SAVED);
	}
	
	public static boolean check(Player player) {
		// b starts false and becomes true on any missing value. Every check still runs, so a
		// player who set everything except the player counts gets two errors and true.
		boolean b = false;
		
		if (lobbyLocation.get(player.getName()) == null) {
			b = true;
			MessageManager.getInstance().sendErrorMessage(player, Lang.LOBBY_NOT_FOUND);
		}
		if (specLocation.get(player.getName()) == null) {
			b = true;
			MessageManager.getInstance().sendErrorMessage(player, Lang.SPECTATOR_NOT_FOUND);
		}
		if (redLocation.get(player.getName()) == null) {
			b = true;
			MessageManager.getInstance().sendErrorMessage(player, Lang.RED_SPAWN_NOT_FOUND);
		}
		if (blueLocation.get(player.getName()) == null) {
			b = true;
			MessageManager.getInstance().sendErrorMessage(player, Lang.BLUE_SPAWN_NOT_FOUND);
		}
		if (ironLocation.get(player.getName()) == null) {
			b = true;
			MessageManager.getInstance().sendErrorMessage(player, Lang.IRON_INGOT_LOCATION_NOT_FOUND);
		}
		if (xpLocation.get(player.getName()) == null) {
			b = true;
			MessageManager.getInstance().sendErrorMessage(player, Lang.XP_BOTTLE_LOCATION_NOT_FOUND);
		}
		if (blueSelection.get(player.getName()) == null) {
			b = true;
			MessageManager.getInstance().sendErrorMessage(player, Lang.BLUE_POINT_AREA_NOT_FOUND);
		}
		if (redSelection.get(player.getName()) == null) {
			b = true;
			MessageManager.getInstance().sendErrorMessage(player, Lang.RED_POINT_AREA_NOT_FOUND);
		}
		if (arenaSelection.get(player.getName()) == null) {
			b = true;
			MessageManager.getInstance().sendErrorMessage(player, Lang.ARENA_SELECTION_NOT_FOUND);
		}
		if (minPlayers.get(player.getName()) == null) {
			b = true;
			MessageManager.getInstance().sendErrorMessage(player, Lang.MIN_PLAYERS_NOT_FOUND);
		}
		if (maxPlayers.get(player.getName()) == null) {
			b = true;
			MessageManager.getInstance().sendErrorMessage(player, Lang.MAX_PLAYERS_NOT_FOUND);
		}
		
		return b;
	}
	
	public static void createArena(String player, String arenaName) {
		// The order is blue before red for spawns and selections, and max before min players.
		// Several arguments share a type, so a swapped pair would still compile.
		ArenaManager.getManager().createArena(arenaName,
				lobbyLocation.get(player),
				blueLocation.get(player),
				redLocation.get(player),
				blueSelection.get(player),
				redSelection.get(player),
				arenaSelection.get(player),
				maxPlayers.get(player),
				minPlayers.get(player),
				xpLocation.get(player),
				ironLocation.get(player),
				specLocation.get(player));
		// A failed rename only prints the stack trace. The arena has already been created by then,
		// and the maps are still cleared below.
		try {
			SchematicManager.getSchemManager().renameTempSchematic(player, arenaName);
		} catch (SchematicException e) {
			e.printStackTrace();
		}
		
		// Clearing every entry lets the same player start a fresh setup without old values passing
		// check.
		redLocation.remove(player);
		blueLocation.remove(player);
		arenaSelection.remove(player);
		redSelection.remove(player);
		blueSelection.remove(player);
		lobbyLocation.remove(player);
		minPlayers.remove(player);
		maxPlayers.remove(player);
		xpLocation.remove(player);
		ironLocation.remove(player);
		specLocation.remove(player);
	}
	
	/**
	 * Turns any selection shape into a box spanning its minimum and maximum points.
	 */
	private static CuboidSelection selectionToCuboid(Selection s) {
		return new CuboidSelection(s.getWorld(), s.getMinimumPoint(), s.getMaximumPoint());
	}
	
	private static Selection getSelection(Player p) {
		return TheTowers.main.getWorldEdit().getSelection(p);
	}

}
