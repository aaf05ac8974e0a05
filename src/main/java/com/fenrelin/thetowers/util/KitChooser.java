/*
 * Shows players an inventory menu with one item per kit and turns clicks on it into kit choices or
 * purchases. The constructor sizes a template inventory from the kit count and registers the
 * listener. show builds a fresh copy for one player and records the viewer, onInventoryClose drops
 * that record, and updateAllInvs reopens the menu for every recorded viewer so the lore reflects
 * the new state. Clicks are recognised by inventory name, and the kit by the item's display name
 * with colour codes stripped.
 */
package com.fenrelin.thetowers.util;

import com.fenrelin.thetowers.core.TheTowers;
import com.fenrelin.thetowers.managers.KitManager;
import com.fenrelin.thetowers.managers.MessageManager;
import com.fenrelin.thetowers.managers.PermissionManager;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * Each viewer gets an inventory of his own with the size and title of inv, since the lore tells
 * what that player owns. The players list holds the names of those who currently have it open.
 */
public class KitChooser implements Listener {

	private Inventory inv;
	private KitManager manager;
	private ArrayList<String> players = new ArrayList<String>();
	private PermissionManager permManager;
	private Plugin plugin;

	public KitChooser(Plugin p, KitManager manager,
			PermissionManager permManager) {
		this.manager = manager;
		this.plugin = p;
		this.permManager = permManager;
		int slots = 0;
		// The size is the next multiple of 9 strictly above the kit count: 8 kits give 9 slots, 9
		// kits give 18. From 54 kits on, no branch matches and slots stays 0.
		if (manager.getKits().size() < 9) {
			slots = 9;
		} else if (manager.getKits().size() < 18) {
			slots = 18;
		} else if (manager.getKits().size() < 27) {
			slots = 27;
		} else if (manager.getKits().size() < 36) {
			slots = 36;
		} else if (manager.getKits().size() < 45) {
			slots = 45;
		} else if (manager.getKits().size() < 54) {
			slots = 54;
		}
		// The click and close handlers compare inventory names with this template, so each
		// per-player copy must share its title.
		this.inv = Bukkit.getServer().createInventory(null, slots,
				"            Choose a kit");
		Bukkit.getServer().getPluginManager().registerEvents(this, p);
	}

	public void show(Player p) {
		players.add(p.getName());
		Inventory inv = Bukkit.getServer().createInventory(null, this.inv.getSize(), this.inv.getTitle());
		// Kit i goes in slot i, in the order of KitManager's list.
		for (int i = 0; i < manager.getKits().size(); i++) {
			Kit kit = manager.getKits().get(i);
			inv.setItem(i, createKitItem(kit, p));
		}
		p.openInventory(inv);
	}

	private ItemStack createKitItem(Kit kit, Player player) {
		// Description lines come first, followed by the price, access and ownership lines from
		// getLore.
		return new ItemStackBuilder().setAmount(1).setLore(kit.getDesc())
				.setMaterial(kit.getDisplayItem()).setName(kit.getFormattedName())
				.addLore(getLore(kit, player)).build();
	}

	public ArrayList<String> getLore(Kit kit, Player p) {
		ArrayList<String> lore = new ArrayList<String>();
		// Non-free kits show their cost, plus a note when isFree holds for this player; Free kits
		// just show "Free".
		if (kit.getAvailability() != KitAvailability.Free) {
			lore.add(ChatColor.GRAY
					+ "Price: "
					+ ChatColor.YELLOW
					+ kit.getCost()
					+ (permManager.isFree(p, kit) ? ("" + ChatColor.GREEN + ChatColor.ITALIC + " (Free for you)")
							: ""));
		} else {
			lore.add(ChatColor.GRAY + "Price: " + ChatColor.GREEN + "Free");
		}
		if (permManager.canAccess(p, kit)) {
			lore.add(ChatColor.GRAY + "Access: " + ChatColor.GREEN + "Yes");
		} else {
			lore.add(ChatColor.GRAY + "Access: " + ChatColor.RED + "No");
		}
		// Ownership here comes from the buyers list, and onInventoryClick reads it back from this
		// exact lore line.
		if (kit.getBuyers().contains(p.getName())) {
			lore.add("" + ChatColor.GREEN + "You own this kit");
		}
		return lore;
	}

	public void updateAllInvs() {
		// closing fires onInventoryClose, which removes from players; show adds the name back and
		// rebuilds the items
		for (String s : new ArrayList<String>(this.players)) {
			Bukkit.getPlayer(s).closeInventory();
			show(Bukkit.getPlayer(s));
		}
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		if (!e.getInventory().getName().equalsIgnoreCase(inv.getName()))
			return;
		// The click is cancelled before any check, so nothing can be moved while the menu is open,
		// even when the click hits no item.
		e.setCancelled(true);
		if (e.getCurrentItem() == null)
			return;
		if (e.getCurrentItem().getItemMeta() == null)
			return;
		Player player = (Player) e.getWhoClicked();
		// stripColor removes the colour and §l codes added by getFormattedName, leaving the bare
		// kit name for the lookup.
		Kit kit = manager.getKit(ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName()));
		// Such as an item of the player's own inventory below the chooser.
		if (kit == null)
			return;
		// An owned kit is switched to at once; any other kit must pass the access and funds checks
		// before the ConfirmationPage is opened.
		if (e.getCurrentItem().getItemMeta().getLore()
				.contains(ChatColor.GREEN + "You own this kit")) {
			manager.changeKit(player, kit);
			player.closeInventory();
			MessageManager.getInstance().sendRawMessage(player, "You chose kit " + kit.getName());
		} else {
			if (!permManager.canAccess(player, kit)) {
				player.closeInventory();
				MessageManager.getInstance().sendRawErrorMessage(player, "You do not have access to this kit.");
				return;
			}
			// With a balance of 50 and a cost of 100, the player is stopped unless isFree holds,
			// in which case any balance passes.
			if (TheTowers.economy.getBalance(player.getName()) < kit.getCost()
					&& !permManager.isFree(player, kit)) {
				player.closeInventory();
				MessageManager.getInstance().sendRawErrorMessage(player, "You do not have enough funds!");
				return;
			}
			new ConfirmationPage(plugin, manager, kit, permManager, player);
		}
	}

	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event) {
		if (!event.getInventory().getName().equalsIgnoreCase(inv.getName()))
			return;
		if (players.contains(event.getPlayer().getName()))
			players.remove(event.getPlayer().getName());
	}
}
