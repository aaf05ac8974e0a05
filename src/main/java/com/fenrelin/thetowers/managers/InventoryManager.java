package com.fenrelin.thetowers.managers;

import java.util.HashMap;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps, by player name, what a player had before entering an arena and gives it back on leaving.
 */
public class InventoryManager {

	private static HashMap<String, Saved> saved = new HashMap<String, Saved>();

	private static class Saved {
		ItemStack[] contents, armor;
		GameMode mode;
		int level;
		boolean allowFlight, flying;
	}

	/**
	 * Stores inventory, armour, game mode, level and flight, then empties inventory and armour.
	 */
	public static void saveInventory(Player p) {
		Saved s = new Saved();
		s.contents = p.getInventory().getContents();
		s.armor = p.getInventory().getArmorContents();
		s.mode = p.getGameMode();
		s.level = p.getLevel();
		s.allowFlight = p.getAllowFlight();
		s.flying = p.isFlying();
		saved.put(p.getName(), s);
		p.getInventory().clear();
		p.getInventory().setArmorContents(new ItemStack[4]);
	}

	/**
	 * Gives back what was saved and sends the player to the main lobby.
	 */
	public static void restoreInventory(Player p) {
		Saved s = saved.remove(p.getName());
		if (s != null) {
			p.getInventory().setContents(s.contents);
			p.getInventory().setArmorContents(s.armor);
			p.setGameMode(s.mode);
			p.setLevel(s.level);
			p.setAllowFlight(s.allowFlight);
			p.setFlying(s.flying);
		}
		Location lobby = ArenaManager.getManager().getMainLobby();
		if (lobby != null) p.teleport(lobby);
	}
}
