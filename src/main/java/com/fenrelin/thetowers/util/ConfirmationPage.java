/*
 * Shows one player a 54-slot menu for confirming the purchase of one kit, and listens for clicks
 * on it until the page is finished. The constructor builds the menu, keeps the kit, managers and
 * player name, registers the page as a listener and opens it. Clicking an emerald block buys the
 * kit, either free for that player or by withdrawing its cost through the economy. Clicking a
 * redstone block cancels. Both actions call eat, which clears the page's fields and unregisters
 * it. The same player closing the menu also calls eat.
 */
package com.fenrelin.thetowers.util;

import com.fenrelin.thetowers.core.TheTowers;
import com.fenrelin.thetowers.managers.KitManager;
import com.fenrelin.thetowers.managers.MessageManager;
import com.fenrelin.thetowers.managers.PermissionManager;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class ConfirmationPage implements Listener {
	private Inventory inv;
	private String player;
	private PermissionManager permManager;
	private Kit kit;
	private KitManager manager;

	public ConfirmationPage(Plugin plugin, KitManager manager, Kit kit,
			PermissionManager permManager, Player player) {
		// build works only from its arguments, so it can run before the fields are set.
		inv = build(plugin, kit, permManager, player);
		this.player = player.getName();
		this.permManager = permManager;
		this.kit = kit;
		this.manager = manager;
		// The page is registered before the menu opens, so the player's first click is already
		// handled.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		player.openInventory(inv);
	}

	public Inventory build(Plugin plugin, Kit kit, PermissionManager manager,
			Player player) {
		// Six rows of nine make 54 slots, numbered from 0 top left to 53 bottom right.
		Inventory inv = Bukkit.getServer().createInventory(null, 9 * 6,
				"            Confirmation");
		ItemStack confirm = new ItemStackBuilder().setMaterial(
				Material.EMERALD_BLOCK).setName(ChatColor.GREEN + "OK").build();
		ItemStack cancel = new ItemStackBuilder().setMaterial(
				Material.REDSTONE_BLOCK).setName(ChatColor.RED + "CANCEL")
				.build();
		ItemStack emerald = new ItemStackBuilder().setMaterial(
				Material.EMERALD).setName(
				ChatColor.GREEN + "" + ChatColor.BOLD
						+ TheTowers.economy.currencyNamePlural()).setLore(
				getCost(player, manager, kit)).build();
		ItemStack kitItem = new ItemStackBuilder().setMaterial(
				kit.getDisplayItem()).setName(kit.getFormattedName())
				.setLore(kit.getDesc()).build();
		// Slot 4 is the centre of the top row and slot 22 the centre of the third row; the
		// emerald's lore is the cost line from getCost.
		inv.setItem(4, emerald);
		inv.setItem(22, kitItem);
		// The nine OK blocks fill columns 0 to 2 of the bottom three rows (27 = row 3, column 0).
		inv.setItem(27, confirm);
		inv.setItem(28, confirm);
		inv.setItem(29, confirm);
		inv.setItem(36, confirm);
		inv.setItem(37, confirm);
		inv.setItem(38, confirm);
		inv.setItem(45, confirm);
		inv.setItem(46, confirm);
		inv.setItem(47, confirm);

		// The nine CANCEL blocks mirror them in columns 6 to 8 of the same rows.
		inv.setItem(33, cancel);
		inv.setItem(34, cancel);
		inv.setItem(35, cancel);
		inv.setItem(42, cancel);
		inv.setItem(43, cancel);
		inv.setItem(44, cancel);
		inv.setItem(51, cancel);
		inv.setItem(52, cancel);
		inv.setItem(53, cancel);

		return inv;
	}

	/**
	 * The checks run in order: a kit whose availability is Free wins first, then a permission that
	 * makes the kit free for this player, and only otherwise is the kit cost shown with the plural
	 * currency name.
	 */
	public String getCost(Player player, PermissionManager manager, Kit kit) {
		if (kit.getAvailability() == KitAvailability.Free) {
			return ChatColor.GRAY
					+ "Nothing will be deducted since this is a free kit.";
		} else if (manager.isFree(player, kit)) {
			return ChatColor.GRAY
					+ "Nothing will be deducted since its free for you.";
		} else {
			return ChatColor.GRAY + "" + kit.getCost() + " "
					+ TheTowers.economy.currencyNamePlural()
					+ " will be deducted from your account balance.";
		}
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		// Only this page's own inventory counts: another buyer's page has the same title. Every
		// click in it is cancelled so no item can be taken out.
		if (!e.getInventory().equals(inv)) {
			return;
		}

		e.setCancelled(true);

		// Clicks on an empty slot or on an item without meta end here, after the click has already
		// been cancelled.
		if (e.getCurrentItem() == null) {
			return;
		}

		if (e.getCurrentItem().getItemMeta() == null) {
			return;
		}

		// The action is chosen by material alone, since all nine slots of each button hold the
		// same item.
		if (e.getCurrentItem().getType() == Material.EMERALD_BLOCK) {
			Player player = (Player) e.getWhoClicked();

			// Only the permission check decides about charging here. When the economy withdrawal
			// fails, the player is not added as a buyer and also gets the economy's own error
			// text.
			if (permManager.isFree(player, kit)) {
				manager.addBuyer(player, kit);
				MessageManager.getInstance().sendRawMessage(
						player,
						ChatColor.GREEN + "Transactions was a success!");
			} else {
				EconomyResponse response = TheTowers.economy.withdrawPlayer(
						player.getName(), kit.getCost());

				if (response.transactionSuccess()) {
					MessageManager.getInstance().sendRawMessage(
							player,
							ChatColor.GREEN + "Transactions was a success!");
					manager.addBuyer(player, kit);
				} else {
					MessageManager.getInstance().sendRawErrorMessage(player,
							"Something went wrong with your transaction.");
					player.sendMessage(response.errorMessage);
				}
			}
			// eat runs before closeInventory, so the close event that follows is no longer
			// delivered to this page, whose fields are now null.
			eat();
			player.closeInventory();
		} else if (e.getCurrentItem().getType() == Material.REDSTONE_BLOCK) {
			Player player = (Player) e.getWhoClicked();
			eat();
			player.closeInventory();
		}
	}

	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event) {
		// Pages are matched by title, which every confirmation page shares, so the player-name
		// check below keeps another player's close from ending this page.
		if (!(event.getInventory().getName().equalsIgnoreCase(inv.getName()))) {
			return;
		}

		if (event.getPlayer().getName().equalsIgnoreCase(player)) {
			eat();
		}
	}

	/**
	 * Drops every reference and unregisters all of this page's handlers; after this the object
	 * does nothing more.
	 */
	public void eat() {
		inv = null;
		permManager = null;
		player = null;
		kit = null;
		manager = null;

		HandlerList.unregisterAll(this);
	}
}
