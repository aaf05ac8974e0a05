/*
 * Keeps one shared 9-slot "Select a game" menu in which each arena is shown as a carpet, named
 * after the arena and labelled with its status. show opens the menu and records the viewer's name.
 * Closing the menu removes the name. update rebuilds the items and reopens the menu for every
 * recorded viewer. Clicking an arena item sends the player into that arena, unless they are
 * already playing or spectating, in which case they get an error message.
 */
package com.fenrelin.thetowers.util;

import com.fenrelin.thetowers.managers.ArenaManager;
import com.fenrelin.thetowers.managers.MessageManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class GameGUI implements Listener {

	private Inventory inv;
	private ArrayList<String> players = new ArrayList<String>();

	public GameGUI(Plugin p) {
		inv = Bukkit.getServer().createInventory(null, 9, "Select a game");
		update();
		Bukkit.getServer().getPluginManager().registerEvents(this, p);
	}

	private ItemStack createItem(Arena arena) {

		// The carpet data value depends on the status: WAITING 0, IN_GAME 1, FULL 2, RESTARTING
		// 14. Any other status keeps 0 and an empty lore.
		short data = 0;
		String name = ChatColor.RED + arena.getName();
		String lore = "";
		Status status = arena.getArenaStatus();
		switch (status) {
			case WAITING:
				lore = ChatColor.YELLOW + "Waiting";
				data = 0;
			break;
			case IN_GAME:
				lore = ChatColor.RED + "In-Progress";
				data = 1;
			break;
			case FULL:
				lore = ChatColor.GOLD + "Starting!";
				data = 2;
			break;
			case RESTARTING:
				lore = ChatColor.RED + "Restarting...";
				data = 14;
			break;
		}

		@SuppressWarnings("deprecation")
		ItemStack item = new ItemStack(Material.CARPET, 1, data);
		ItemMeta itemMeta = item.getItemMeta();
		itemMeta.setDisplayName(name);
		// Every arena item gets a one-line lore, which onInventoryClick uses to tell arena items
		// apart.
		itemMeta.setLore(Arrays.asList(new String[] { lore }));
		item.setItemMeta(itemMeta);
		return item;
	}

	public void show(Player p) {
		p.openInventory(inv);
		players.add(p.getName());
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		// The menu is matched by title, and every click inside it is cancelled so no carpet can be
		// taken.
		if (!e.getInventory().getName().equalsIgnoreCase(inv.getName())) {
			return;
		}

		e.setCancelled(true);
		try {
			// A click on an empty slot throws here and ends silently in the catch block below.
			if (e.getCurrentItem().getItemMeta().getLore() != null) {

				Player player = (Player) e.getWhoClicked();
				// Stripping the colour codes turns "red + name" back into the plain arena name
				// that createItem started from.
				String arenaName = ChatColor.stripColor(e.getCurrentItem()
						.getItemMeta().getDisplayName());

				if (!ArenaManager.getManager().isInGame(player) && !ArenaManager.getManager().isSpectating(player)) {
					ArenaManager.getManager().addPlayers(player, arenaName);
				} else {
					MessageManager.getInstance().sendErrorMessage(player,
							Lang.LEAVE_CURRENT_ARENA);
				}

			}
		} catch (Exception e1) {
		}

	}

	@EventHandler
	public void onPlayerCloseInventory(InventoryCloseEvent event) {
		if (players.contains(event.getPlayer().getName())) {
			players.remove(event.getPlayer().getName());
		}
	}

	@SuppressWarnings("deprecation")
	public void update() {
		// Slot index equals list index, so only the first nine arenas are shown in this 9-slot menu.
		// The menu is emptied first, so a deleted arena leaves no item behind.
		inv.clear();
		for (int i = 0; i < Arena.arenaObjects.size() && i < inv.getSize(); i++) {
			Arena arena = Arena.arenaObjects.get(i);
			inv.setItem(i, createItem(arena));
		}

		// Viewers get the menu closed and reopened so they see the refreshed items. Closing fires
		// onPlayerCloseInventory, which drops the name, so a copy is walked and the name added back.
		for (String s : new ArrayList<String>(players)) {
			Bukkit.getPlayer(s).closeInventory();
			Bukkit.getPlayer(s).openInventory(inv);
			if (!players.contains(s))
				players.add(s);
		}
	}

}
