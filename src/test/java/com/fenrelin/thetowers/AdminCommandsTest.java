package com.fenrelin.thetowers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class AdminCommandsTest extends TowersTest
{
	/**
	 * Arena a1 with bob (holding three apples) and carl in game; bob has placed stone at 110 61 10 and broken the floor at 110 60 10.
	 */
	private void game()
	{
		boot();
		arena("a1");
		login("bob", false);
		login("carl", false);
		run("give bob APPLE 3");
		chat("bob", "/tt join a1");
		chat("carl", "/tt join a1");
		run("tt admin forcestart a1", "tick 220", "place bob 110 61 10 STONE", "break bob 110 60 10");
		assertEquals(Material.STONE, block(110, 61, 10));
		assertEquals(Material.AIR, block(110, 60, 10));
		said("bob");
	}

	private Material block(int x, int y, int z)
	{
		return console.server().getWorld("world").getBlockAt(x, y, z).getType();
	}

	private void assertRestored(String name)
	{
		Player p = player(name);
		assertEquals("0 64 0", p.getLocation().getBlockX() + " " + p.getLocation().getBlockY() + " " + p.getLocation().getBlockZ());
		assertEquals(new ItemStack(Material.APPLE, 3), p.getInventory().getItem(0));
		assertEquals(Material.AIR, block(110, 61, 10));
		assertEquals(Material.STONE, block(110, 60, 10));
	}

	private void withStats(String yaml) throws IOException
	{
		boot();
		stop();
		try (FileWriter w = new FileWriter("plugins/TheTowers/PlayerData.yml", true))
		{
			w.write(yaml);
		}
		restart();
		login("admin", true);
		login("bob", false);
	}

	private String last(String name)
	{
		List<String> lines = said(name);
		return lines.isEmpty() ? "" : lines.get(lines.size() - 1);
	}

	/** Admin help, five a page, for the console and for a player. */
	@Test
	public void help()
	{
		boot();
		run("tt admin");
		List<String> page = consoleSaid();
		assertTrue(page.get(page.size() - 6).startsWith("/tt admin forceend - "));
		assertTrue(page.get(page.size() - 2).startsWith("/tt admin remove <coins|wins|loses|deaths|points> <player> <amount> - "));
		login("admin", true);
		chat("admin", "/tt admin help 2");
		page = said("admin");
		assertEquals(5, page.size());
		assertTrue(page.get(2).startsWith("/tt admin resetstats <player> - "));
		assertTrue(page.get(3).startsWith("/tt admin help - "));
	}

	/** forcestart counts down from 10, also below the arena's minimum; refused under 2 players, once started and for an unknown arena. */
	@Test
	public void forceStart()
	{
		boot();
		arena("a1", 4, 4);
		login("bob", false);
		chat("bob", "/tt join a1");
		run("tt admin forcestart a1");
		assertTrue(consoleSaid().contains("[TheTowers] Minimum players must be 2!"));
		login("carl", false);
		chat("carl", "/tt join a1");
		run("tt admin forcestart a1", "tick 20");
		assertTrue(consoleSaid().contains("[TheTowers] Force starting the game..."));
		assertHeard("bob", "10 seconds until the game starts!");
		assertEquals(10, player("bob").getLevel());
		run("tick 199");
		assertEquals(80, player("bob").getLocation().getBlockY());
		run("tick 1");
		assertEquals(61, player("bob").getLocation().getBlockY());
		run("tt admin forcestart a1", "tt admin forcestart zz");
		List<String> out = consoleSaid();
		assertTrue(out.contains("[TheTowers] The arena has already started!"));
		assertEquals("[TheTowers] That is not a valid arena!", out.get(out.size() - 2));
	}

	/** forceend restores the players and rolls the arena back, which can be joined again; errors without or with an unknown arena. */
	@Test
	public void forceEnd()
	{
		game();
		run("tt admin forceend a1");
		assertTrue(consoleSaid().contains("[TheTowers] Force ending the game..."));
		assertRestored("bob");
		login("dan", false);
		chat("dan", "/tt join a1");
		assertHeard("dan", "dan joined the game (1/4)");
		run("tt admin forceend");
		List<String> out = consoleSaid();
		assertTrue(out.get(out.size() - 2).startsWith("[TheTowers] Insufficient args. Usage: forceend"));
		run("tt admin forceend zz");
		out = consoleSaid();
		assertEquals("[TheTowers] That is not a valid arena!", out.get(out.size() - 2));
	}

	/** reload tells and restores the players, rolls back, loads arenas and signs again and tells the sender a second later; at once with no arena. */
	@Test
	public void reload()
	{
		boot();
		login("admin", true);
		chat("admin", "/tt admin reload");
		assertHeard("admin", "Reloaded plugin.");
		game();
		chat("admin", "/tt setup createsign a1");
		run("sign 90 61 0 tt|{players}/{max_players}|x|y", "click admin left 90 61 0");
		said("admin");
		chat("admin", "/tt admin reload");
		assertHeard("bob", "There was a reload");
		assertRestored("bob");
		run("tick 19");
		assertFalse(heard(said("admin"), "Reloaded plugin."));
		run("tick 1");
		assertHeard("admin", "Reloaded plugin.");
		login("dan", false);
		chat("dan", "/tt join a1");
		assertHeard("dan", "dan joined the game (1/4)");
		assertEquals("1/4", ((Sign) console.server().getWorld("world").getBlockAt(90, 61, 0).getState()).getLine(1));
	}

	/** add and remove change the stats that /tt stats and /tt coins show, also of an offline player; errors name what is wrong. */
	@Test
	public void addRemove() throws IOException
	{
		withStats("bob:\n  money: 3\n  deaths: 4\ndan:\n  wins: 1\n");
		chat("admin", "/tt admin add wins dan 3");
		chat("admin", "/tt admin remove wins dan 1");
		login("dan", false);
		chat("dan", "/tt stats");
		assertTrue(last("dan").endsWith("Coins: 0, points: 0, wins: 3, loses: 0, deaths: 0."));
		chat("admin", "/tt admin add coins bob 5");
		chat("admin", "/tt admin remove coins bob 1");
		chat("admin", "/tt admin add wins bob 2");
		chat("admin", "/tt admin remove deaths bob 1");
		chat("bob", "/tt coins");
		assertTrue(last("bob").endsWith("You have 7 coins."));
		chat("bob", "/tt stats");
		assertTrue(last("bob").endsWith("Coins: 7, points: 0, wins: 2, loses: 0, deaths: 3."));
		String[][] errors = { { "add coins bob", "Insufficient args." }, { "remove coins bob 1 2", "Insufficient args." },
				{ "add coins nobody 5", "Player nobody is not found." }, { "remove wins nobody 5", "Player nobody is not found." },
				{ "add coins bob x", "Invalid number." }, { "add gold bob 5", "Invalid Arguments." } };
		for (String[] e : errors)
		{
			chat("admin", "/tt admin " + e[0]);
			assertTrue(e[0], last("admin").startsWith("[TheTowers] " + e[1]));
		}
		chat("bob", "/tt stats");
		assertTrue(last("bob").endsWith("Coins: 7, points: 0, wins: 2, loses: 0, deaths: 3."));
	}

	/** resetstats sets every stat of a known player to 0; errors without or with an unknown player. */
	@Test
	public void resetStats() throws IOException
	{
		withStats("bob:\n  money: 3\n  points: 4\n  wins: 3\n  loses: 2\n  deaths: 1\n");
		chat("admin", "/tt admin resetstats bob");
		chat("bob", "/tt stats");
		assertTrue(last("bob").endsWith("Coins: 0, points: 0, wins: 0, loses: 0, deaths: 0."));
		chat("admin", "/tt admin resetstats");
		assertTrue(last("admin").startsWith("[TheTowers] Insufficient args. Usage: resetstats <player>"));
		chat("admin", "/tt admin resetstats nobody");
		assertEquals("[TheTowers] Player nobody is not found.", last("admin"));
	}
}
