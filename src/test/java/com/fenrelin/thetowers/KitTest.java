/*
 * Tests the kit feature through chat commands, inventory clicks and kits.yml. An admin builds a
 * paid kit from his own inventory; players browse the chooser, buy through a confirmation page
 * charged against the registered Vault Economy provider, and the kit's settings then shape play
 * and death drops. The private helpers read state back: the open view's title, a player's balance,
 * and one item of the warrior kit's stored list. Each test first calls warrior() or boot(), so the
 * server is running before any chat or run call.
 */
package com.fenrelin.thetowers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class KitTest extends TowersTest
{
	/** An admin makes kit "warrior" from a diamond sword and no armour, costing 50; alice may use it. */
	private void warrior()
	{
		boot();
		login("admin", true);
		// The sword in the admin's inventory becomes the kit's content at createkit;
		// kitCommandsChangeKitsYml finds it as item 0 of warrior.items.
		run("give admin DIAMOND_SWORD");
		chat("admin", "/tt kits createkit warrior");
		// Later /tt kits commands act on the kit chosen by edit; kitCommandErrors shows that
		// without it they only answer with a hint.
		chat("admin", "/tt kits edit warrior");
		// A numeric cost turns availability into PAID, as kitCommandsChangeKitsYml checks in
		// kits.yml.
		chat("admin", "/tt kits cost 50");
		login("alice", false);
		// Buying needs this node; bob, who lacks it, is refused in
		// kitIsRefusedWithoutFundsOrAccess.
		run("perm alice thetowers.kit.access.warrior");
		said("admin");
	}

	private String title(String name)
	{
		// Gives null when the server reports no open view; kitIsRefusedWithoutFundsOrAccess relies
		// on this to show that no confirmation page opened.
		return player(name).getOpenInventory() == null ? null : player(name).getOpenInventory().getTitle().trim();
	}

	private double balance(String name)
	{
		return console.server().getServicesManager().getRegistration(Economy.class).getProvider().getBalance(name);
	}

	private ItemStack item(YamlConfiguration kits, int slot)
	{
		// warrior.items is a list of ItemStacks in kits.yml; getValues(false) takes the section's
		// direct keys, and the list is indexed by slot.
		return (ItemStack) ((List<?>) kits.getConfigurationSection("warrior").getValues(false).get("items")).get(slot);
	}

	/** Each buyer's own page charges him and the kit stays owned; the chooser shows and lets each viewer choose only what he owns, ignores his own items and a kit without armour is played and, not dropable, stays out of the death drops. */
	@Test
	public void kitIsBoughtThroughTheConfirmationPageAndStaysOwned()
	{
		warrior();
		// Slot 0 of the chooser is the default kit, slot 1 the warrior kit.
		chat("alice", "/tt kit");
		assertEquals("Choose a kit", title("alice"));
		run("invclick alice 0");
		assertHeard("alice", "You chose kit default");
		login("bob", false);
		// Cost 50 against balances 80 and 50 leaves 30 and 0, so a balance exactly equal to the
		// cost is enough.
		run("perm bob thetowers.kit.access.warrior", "balance alice 80", "balance bob 50");
		// Alice keeps her confirmation page open while bob opens and confirms his own, so each
		// page charges only its viewer.
		chat("alice", "/tt k");
		run("invclick alice 1");
		assertEquals("Confirmation", title("alice"));
		chat("bob", "/tt k");
		// Slot 27 of the confirmation page confirms the purchase.
		run("invclick bob 1", "invclick bob 27");
		assertHeard("bob", "Transactions was a success!");
		run("invclick alice 27");
		assertHeard("alice", "Transactions was a success!");
		assertEquals(30.0, balance("alice"), 0.001);
		assertEquals(0.0, balance("bob"), 0.001);
		// Buyers are kept as one comma-terminated string in purchase order: bob confirmed first.
		assertEquals("bob,alice,", yml("kits.yml").getString("warrior.buyers"));
		login("carol", false);
		run("perm carol thetowers.kit.access.warrior", "give carol APPLE");
		chat("carol", "/tt kit");
		chat("alice", "/tt kit");
		// Carol has not bought, so her lore lacks the ownership line, even though alice has the
		// chooser open at the same time.
		assertFalse(player("carol").getOpenInventory().getItem(1).getItemMeta().getLore().toString().contains("You own this kit"));
		run("invclick carol 1");
		assertHeard("carol", "You do not have enough funds!");
		chat("carol", "/tt kit");
		// Slot 9 of the view lands on carol's own apple; the click must be cancelled without
		// throwing.
		String click = out("invclick carol 9");
		assertTrue(click, click.contains("carol clicked APPLE x1 (cancelled)") && !click.contains("Exception"));
		// After the restart alice chooses warrior without paying again, so ownership is read back
		// from kits.yml.
		restart();
		login("alice", false);
		run("perm alice thetowers.kit.access.warrior");
		arena("a1");
		run("give admin DIAMOND_SWORD", "give admin DIRT", "give admin BOW", "hold admin 1", "drop admin");
		chat("admin", "/tt kits edit warrior");
		chat("admin", "/tt kits items");
		chat("alice", "/tt kit");
		run("invclick alice 1");
		assertHeard("alice", "You chose kit warrior");
		login("bob", false);
		chat("alice", "/tt join a1");
		chat("bob", "/tt join a1");
		run("tick 1040");
		assertEquals(Material.DIAMOND_SWORD, player("alice").getInventory().getItem(0).getType());
		assertNull(player("alice").getInventory().getHelmet());
		assertFalse(player("alice").getActivePotionEffects().isEmpty());
		run("give alice APPLE", "die alice");
		String drops = items().toString();
		// The apple given after the kit drops on death, but the bow copied into the kit does not,
		// because the kit is not dropable.
		assertTrue(drops, drops.contains("APPLE") && !drops.contains("BOW"));
	}

	/** Without the funds, with a withdrawal that fails or without the kit's access node nothing is bought. */
	@Test
	public void kitIsRefusedWithoutFundsOrAccess()
	{
		warrior();
		// One short of the cost of 50, so the refusal comes before any confirmation page opens.
		run("balance alice 49");
		chat("alice", "/tt kit");
		run("invclick alice 1");
		assertHeard("alice", "You do not have enough funds!");
		assertNull(title("alice"));
		run("balance alice 50");
		chat("alice", "/tt kit");
		// The balance falls to 10 between opening the page and confirming, so the withdrawal fails
		// and the balance stays 10.
		run("invclick alice 1", "balance alice 10", "invclick alice 27");
		assertHeard("alice", "Something went wrong with your transaction.");
		assertEquals(10.0, balance("alice"), 0.001);
		login("bob", false);
		run("balance bob 100");
		chat("bob", "/tt kit");
		run("invclick bob 1");
		assertHeard("bob", "You do not have access to this kit.");
		assertEquals(100.0, balance("bob"), 0.001);
		// With no buyer the field keeps the value none.
		assertEquals("none", yml("kits.yml").getString("warrior.buyers"));
	}

	/** Each kit command changes kits.yml as its message says, a rename moves the kit's access and createkit replaces a kit; the changes survive a restart. */
	@Test
	public void kitCommandsChangeKitsYml()
	{
		warrior();
		chat("admin", "/tt kits help 2");
		assertHeard("admin", "/tt kits set <dropable|giveonrespawn> <true|false>");
		YamlConfiguration k = yml("kits.yml");
		assertEquals(Material.DIAMOND_SWORD, item(k, 0).getType());
		assertEquals("PAID", k.getString("warrior.availability"));
		assertEquals(50.0, k.getDouble("warrior.cost"), 0.001);
		run("give admin BOW", "hold admin 1");
		// The held bow becomes the display item, stored by material name.
		chat("admin", "/tt kits item");
		assertHeard("admin", "Kit warrior display item set to bow.");
		// The kit's items are replaced by the admin's inventory, so the bow lands in slot 1 behind
		// the sword.
		chat("admin", "/tt kits items");
		assertHeard("admin", "Kit warrior items have been set to your inventory.");
		chat("admin", "/tt kits description Strong and brave");
		assertHeard("admin", "Line 'Strong and brave' has been added to kit warrior lore.");
		chat("admin", "/tt kits set dropable true");
		chat("admin", "/tt kits set giveonrespawn true");
		assertHeard("admin", "Variable giveonrespawn has been set to true.");
		k = yml("kits.yml");
		assertEquals("BOW", k.getString("warrior.displayItem"));
		assertEquals(Material.BOW, item(k, 1).getType());
		assertEquals("Strong and brave,", k.getString("warrior.description"));
		assertTrue(k.getBoolean("warrior.dropable") && k.getBoolean("warrior.giveOnRespawn"));
		// Without text the lore is cleared; after the restart the description reads as an empty
		// string.
		chat("admin", "/tt kits description");
		assertHeard("admin", "Lore cleared for kit warrior.");
		chat("admin", "/tt kits cost free");
		assertHeard("admin", "Kit warrior is now free.");
		// Alice holds only the warrior node and is refused; bob, with the knight node, reaches the
		// confirmation page.
		chat("admin", "/tt kits name knight");
		assertHeard("admin", "Changed kit warrior name to knight.");
		login("bob", false);
		run("perm bob thetowers.kit.access.knight");
		for (String p : new String[] { "alice", "bob" })
		{
			chat(p, "/tt kit");
			run("invclick " + p + " 1");
		}
		assertHeard("alice", "You do not have access to this kit.");
		assertEquals("Confirmation", title("bob"));
		// Creates k0 to k7; creating k0 again below replaces it and reports it as created.
		for (int i = 0; i < 8; i++) chat("admin", "/tt kits createkit k" + i);
		said("admin");
		chat("admin", "/tt kits createkit k0");
		assertHeard("admin", "Kit k0 has been created!");
		restart();
		k = yml("kits.yml");
		assertNull(k.getConfigurationSection("warrior"));
		assertEquals("", k.getString("knight.description"));
		assertEquals("Free", k.getString("knight.availability"));
		assertEquals(0.0, k.getDouble("knight.cost"), 0.001);
		assertEquals("BOW", k.getString("knight.displayItem"));
		login("alice", false);
		chat("alice", "/tt kit");
		assertEquals(Material.BOW, player("alice").getOpenInventory().getItem(1).getType());
		assertEquals(Material.DIRT, player("alice").getOpenInventory().getItem(9).getType());
	}

	/**
	 * Without /tt kits edit each of the six editing commands answers with the same hint; the later
	 * cases check argument errors on the default kit.
	 */
	@Test
	public void kitCommandErrors()
	{
		boot();
		login("admin", true);
		chat("admin", "/tt kits cost 5");
		chat("admin", "/tt kits item");
		chat("admin", "/tt kits items");
		chat("admin", "/tt kits description x");
		chat("admin", "/tt kits name x");
		chat("admin", "/tt kits set dropable true");
		List<String> lines = said("admin");
		assertEquals(6, lines.size());
		for (String s : lines) assertTrue(s, s.contains("Type /tt kits edit <kit> to start editing."));
		chat("admin", "/tt kits createkit");
		assertHeard("admin", "Usage: createkit <name>");
		chat("admin", "/tt kits edit nope");
		assertHeard("admin", "Kit nope does not exixsts!");
		chat("admin", "/tt kits edit default");
		chat("admin", "/tt kits cost abc");
		assertHeard("admin", "Invalid number.");
		chat("admin", "/tt kits item");
		assertHeard("admin", "Item can't be air.");
		chat("admin", "/tt kits set dropable maybe");
		assertHeard("admin", "Invalid Arguments");
		chat("admin", "/tt kits set wings true");
		assertHeard("admin", "Invalid Arguments");
		chat("admin", "/tt kits set dropable");
		assertHeard("admin", "Usage: set");
		// None of the refused changes writes a default section to kits.yml.
		assertNull(yml("kits.yml").getConfigurationSection("default"));
		chat("admin", "/tt kits nothing");
		assertHeard("admin", "Invalid Command!");
	}
}
