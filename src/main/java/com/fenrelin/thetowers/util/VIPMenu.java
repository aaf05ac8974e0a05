/*
 * Builds one shared nine-slot menu with three wool buttons and turns clicks in it into team
 * choices. The constructor places the buttons and registers the listener, show opens the menu, and
 * onInventoryClick recognises it by title. In a waiting or full arena the player is first put back
 * into the lobby list. They are then added to red or blue only with the permission in Permissions'
 * vip field, while the random button just confirms and closes.
 */
package com.fenrelin.thetowers.util;

import com.fenrelin.thetowers.managers.ArenaManager;
import com.fenrelin.thetowers.managers.MessageManager;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.Wool;
import org.bukkit.plugin.Plugin;

public class VIPMenu implements Listener {
	
	/**
	 * A single inventory is created with the menu. Every show call opens this same instance, and
	 * its title is what clicks are matched against.
	 */
	private Inventory inv = Bukkit.getServer().createInventory(null, 9,  Lang.VIP_MENU_TITLE.toString());
	
	private ItemStack rojo = createItem(DyeColor.RED, ChatColor.RED + Lang.VIP_MENU_RED_TEAM.toString(), Lang.VIP_MENU_RED_LORE.toString());
	private ItemStack random = createItem(DyeColor.GREEN, ChatColor.GREEN + Lang.VIP_MENU_RANDOM_TEAM.toString(), Lang.VIP_MENU_RANDOM_TITLE.toString());
	private ItemStack azul = createItem(DyeColor.BLUE, ChatColor.BLUE + Lang.VIP_MENU_BLUE_TEAM.toString(), Lang.VIP_MENU_BLUE_LORE.toString());


	public VIPMenu(Plugin plugin){
		// Slots 2, 4 and 6 leave a gap on each side, so the three buttons sit evenly in the
		// nine-slot row.
		inv.setItem(2, rojo);
		inv.setItem(4, random);
		inv.setItem(6, azul);
		Bukkit.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	private ItemStack createItem(DyeColor dyeColor, String name, String lore){
		ItemStack item = new Wool(dyeColor).toItemStack(1);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		meta.setLore(Arrays.asList(lore));
		item.setItemMeta(meta);
		return item;
	}
	
	public void show(Player p){
		p.openInventory(inv);
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		// The title is compared ignoring case, so another inventory with the same title is handled
		// here too.
		if (!event.getInventory().getName().equalsIgnoreCase(inv.getName()))
			return;
		// Cancelling keeps the buttons from being taken out of the shared menu.
		event.setCancelled(true);
		try {
			// All three buttons carry lore, so clicks on items without lore do nothing.
			if (event.getCurrentItem().getItemMeta().getLore() != null) {
				
				Player p = (Player) event.getWhoClicked();
				Arena arena = ArenaManager.get(p);
				
				if (arena.getArenaStatus() == Status.WAITING || arena.getArenaStatus() == Status.FULL) {

					// Clearing both team lists before adding means a repeated choice never leaves
					// the name in two teams. A refused choice leaves the player in the lobby.
					if (arena.getBluePlayers().contains(p.getName())) 
						arena.getBluePlayers().remove(p.getName());

					if (arena.getRedPlayers().contains(p.getName())) 
						arena.getRedPlayers().remove(p.getName());

					if (!(arena.getLobbyPlayers().contains(p.getName()))) 
						arena.getLobbyPlayers().add(p.getName());

					
					/* Rojo */
					
					if (event.getCurrentItem().getItemMeta().getDisplayName().contains(Lang.VIP_MENU_RED_TEAM.toString())) {
						if (event.getWhoClicked().hasPermission(new Permissions().vip)) {
							arena.getRedPlayers().add(p.getName());
							MessageManager.getInstance().sendMessage(p, Lang.RED_TEAM_CHOSEN);
							arena.getLobbyPlayers().remove(p.getName());
							event.getWhoClicked().closeInventory();
						} else MessageManager.getInstance().sendErrorMessage(p, Lang.IS_NOT_VIP);
					} 
					
					/* Random */

					if (event.getCurrentItem().getItemMeta().getDisplayName().contains(Lang.VIP_MENU_RANDOM_TEAM.toString())) {
						MessageManager.getInstance().sendMessage(p, Lang.RANDOM_TEAM_CHOSEN);
						event.getWhoClicked().closeInventory();
					}
					
					/* Azul */
					
					if (event.getCurrentItem().getItemMeta().getDisplayName().contains(Lang.VIP_MENU_BLUE_TEAM.toString())) {
						if (event.getWhoClicked().hasPermission(new Permissions().vip)) {
							arena.getBluePlayers().add(p.getName());
							MessageManager.getInstance().sendMessage(p, Lang.BLUE_TEAM_CHOSEN);
							arena.getLobbyPlayers().remove(p.getName());
							event.getWhoClicked().closeInventory();
						} else MessageManager.getInstance().sendErrorMessage(p, Lang.IS_NOT_VIP);
					}
					
				}
				
			}
		} catch (Exception ignored) {
			
		}
	}
	
}
