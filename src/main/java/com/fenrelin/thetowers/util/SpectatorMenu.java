/*
 * Builds a chest menu of player heads for an arena and lets a viewer teleport to a player by
 * clicking that player's head while the arena is in game. The constructor sizes the inventory from
 * the arena's maximum players and registers the object as an event listener. show refills the
 * inventory from the arena's current players, opens it and records the viewer's name. The players
 * list tracks who is viewing: the close handler removes names, and updateAllInvs reopens the
 * shared inventory for each name. Both handlers recognise the menu by comparing inventory names
 * with the menu title, ignoring case.
 */
package com.fenrelin.thetowers.util;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.Plugin;

public class SpectatorMenu implements Listener {
	
	private Inventory inv;
	private Arena arena;
	/**
	 * Names of players who have the menu open. One inventory object serves all of them, so
	 * refilling it in show changes what every viewer sees.
	 */
	private ArrayList<String> players = new ArrayList<String>();
	
	public SpectatorMenu(Plugin plugin, Arena arena) {
		this.arena = arena;
		int slots = 0;
		// Size the menu in whole rows of 9 slots: 5 max players gives 9 slots, 12 gives 18, 30
		// gives 36, 40 gives 45 and more than 44 the largest chest, 54.
		if (arena.getMaxPlayers() < 9) slots = 9;
		else if (arena.getMaxPlayers() < 18) slots = 18;
		else if (arena.getMaxPlayers() < 27) slots = 27;
		else if (arena.getMaxPlayers() < 36) slots = 36;
		else if (arena.getMaxPlayers() < 45) slots = 45;
		else slots = 54;
		
		inv = Bukkit.getServer().createInventory(null, slots, Lang.SPECTATOR_MENU_TITLE.toString());
		Bukkit.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@SuppressWarnings("deprecation")
	private ItemStack createItem(String player) {
		ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
		SkullMeta meta = (SkullMeta) skull.getItemMeta();
		meta.setOwner(player);
		// Blue-team members get an aqua name and everyone else red. The click handler strips these
		// colours to get the player name back.
		meta.setDisplayName((arena.getBluePlayers().contains(player) ? ChatColor.AQUA : ChatColor.RED) + player);
		skull.setItemMeta(meta);
		return skull;
	}
	
	public void show(Player p) {
		players.add(p.getName());
		// Emptied first, so a player who has left leaves no head behind.
		inv.clear();
		// Heads go into slots 0 upward in the arena's list order, so the slot count chosen in the
		// constructor bounds how many heads fit.
		for (int i = 0; i < arena.getPlayers().size(); i++)
			inv.setItem(i, createItem(arena.getPlayers().get(i)));
		
		p.openInventory(inv);
	}
	
	public void updateAllInvs() {
		// closing fires the close event, which removes the viewer from the list
		for (String s : new ArrayList<String>(players)) {
			Bukkit.getPlayer(s).closeInventory();
			Bukkit.getPlayer(s).openInventory(inv);
			// The close just above removed the name from the list, so it is added back here
			// because the player is viewing the menu again.
			if (!players.contains(s))
				players.add(s);
		}
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		if (!e.getInventory().getName().equalsIgnoreCase(inv.getName())) return;
		// The click is cancelled before any other check, so nothing can be moved into or out of
		// the menu, even on empty slots or outside game time.
		e.setCancelled(true);
		
		if (e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null) return;
		
		Player player = (Player) e.getWhoClicked();
		if (arena.getArenaStatus() == Status.IN_GAME) {
			// The target is looked up by the head's display name with its colours removed. If that
			// player is offline, getPlayer returns null and the click does nothing.
			Player target = Bukkit.getPlayer(ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName()));
			if (target != null)
				player.teleport(target);
		}
	}
	
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event) {
		if (!event.getInventory().getName().equalsIgnoreCase(inv.getName())) return;
		if (players.contains(event.getPlayer().getName()))
			players.remove(event.getPlayer().getName());
	}

}
