package com.fenrelin.thetowers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class UserCommandsTest extends TowersTest
{
	private void join(String... names)
	{
		for (String name : names)
		{
			login(name, false);
			chat(name, "/tt join a1");
		}
	}

	private void assertAt(String name, int x, int y, int z)
	{
		Player p = player(name);
		assertEquals(name + " at", x + " " + y + " " + z, p.getLocation().getBlockX() + " " + p.getLocation().getBlockY() + " " + p.getLocation().getBlockZ());
	}

	private String lore(String name)
	{
		return player(name).getOpenInventory().getItem(0).getItemMeta().getLore().get(0).substring(2);
	}

	/** /tt and /tt help 2 list the user commands five a page; an unknown command shows the help. */
	@Test
	public void help()
	{
		boot();
		login("bob", false);
		chat("bob", "/tt");
		List<String> page = said("bob");
		assertEquals(8, page.size());
		assertTrue(page.get(2).startsWith("/tt join <arena> - "));
		assertTrue(page.get(6).startsWith("/tt checkstats - "));
		chat("bob", "/tt help 2");
		page = said("bob");
		assertEquals(5, page.size());
		assertTrue(page.get(2).startsWith("/tt coins"));
		assertTrue(page.get(3).startsWith("/tt help - "));
		chat("bob", "/tt nothing");
		assertEquals(8, said("bob").size());
	}

	/** Joining sends the player to the lobby with the team star; the minimum starts the countdown, the maximum fills the arena. */
	@Test
	public void join()
	{
		boot();
		arena("a1");
		login("bob", false);
		run("give bob APPLE");
		chat("bob", "/tt join a1");
		assertAt("bob", 110, 80, 10);
		assertEquals(Material.NETHER_STAR, player("bob").getInventory().getItem(0).getType());
		assertHeard("bob", "bob joined the game (1/4)");
		join("carl");
		assertHeard("bob", "carl joined the game (2/4)");
		run("tick 20");
		assertEquals(50, player("bob").getLevel());
		join("dan", "eve", "fay");
		assertHeard("fay", "The arena you are looking for is currently full!");
		assertFalse(heard(said("bob"), "fay"));
	}

	/** Join refuses: no main lobby, no name, an unknown arena, one already joined, a restarting arena. */
	@Test
	public void joinErrors()
	{
		boot();
		join("bob");
		assertHeard("bob", "The main lobby isn't set!");
		arena("a1");
		chat("bob", "/tt join");
		assertHeard("bob", "Insufficient args. Usage: join <arena>");
		chat("bob", "/tt join zz");
		assertHeard("bob", "The arena you are looking for could not be found!");
		chat("bob", "/tt join a1");
		chat("bob", "/tt join a1");
		assertHeard("bob", "You must first leave the arena you are currently in.");
		chat("admin", "/tt admin reload");
		join("carl");
		assertHeard("carl", "Patience my friend, the arena is restarting.");
	}

	/** Leaving gives the inventory back at the main lobby, for a player and for a spectator. */
	@Test
	public void leave()
	{
		boot();
		arena("a1");
		login("bob", false);
		chat("bob", "/tt leave");
		assertHeard("bob", "You must be in an arena in order to leave The Towers!");
		run("give bob APPLE 3", "move bob 5 64 5");
		chat("bob", "/tt join a1");
		chat("bob", "/tt leave");
		assertAt("bob", 0, 64, 0);
		assertEquals(new ItemStack(Material.APPLE, 3), player("bob").getInventory().getItem(0));
		chat("bob", "/tt join a1");
		join("carl");
		run("tt admin forcestart a1", "tick 220");
		login("dan", false);
		run("give dan BOW");
		chat("dan", "/tt join a1");
		assertEquals(Material.COMPASS, player("dan").getInventory().getItem(0).getType());
		chat("dan", "/tt join a1");
		assertHeard("dan", "You must first leave the arena you are currently in.");
		chat("dan", "/tt leave");
		assertAt("dan", 0, 64, 0);
		assertEquals(Material.BOW, player("dan").getInventory().getItem(0).getType());
		said("dan");
		chat("dan", "/tt leave");
		assertHeard("dan", "You must be in an arena");
	}

	/** The open arena menu shows a new arena and follows its status, also after a reload, the first nine of ten arenas; a click joins, not a spectator; viewers don't break joins or the start. */
	@Test
	public void arenaMenu()
	{
		boot();
		login("dan", false);
		chat("dan", "/tt arenas");
		assertNull(player("dan").getOpenInventory().getItem(0));
		arena("a1");
		assertEquals("a1", player("dan").getOpenInventory().getItem(0).getItemMeta().getDisplayName().substring(2));
		assertEquals("Waiting", lore("dan"));
		login("bob", false);
		chat("bob", "/tt arenas");
		run("invclick bob 0");
		assertHeard("bob", "bob joined the game (1/4)");
		join("carl");
		run("tick 20");
		assertEquals(50, player("carl").getLevel());
		run("tt admin forcestart a1", "tick 220");
		assertEquals("In-Progress", lore("dan"));
		assertEquals(61, player("bob").getLocation().getBlockY());
		assertEquals(61, player("carl").getLocation().getBlockY());
		run("give dan BOW");
		chat("dan", "/tt join a1");
		chat("dan", "/tt arenas");
		run("invclick dan 0");
		assertHeard("dan", "You must first leave the arena you are currently in.");
		chat("dan", "/tt leave");
		assertEquals(Material.BOW, player("dan").getInventory().getItem(0).getType());
		chat("dan", "/tt arenas");
		run("tt admin reload", "tick 20");
		assertEquals("Waiting", lore("dan"));
		for (int i = 2; i <= 10; i++) arena("a" + i);
		assertEquals("a9", player("dan").getOpenInventory().getItem(8).getItemMeta().getDisplayName().substring(2));
		chat("dan", "/tt join a10");
		List<String> lines = said("dan");
		assertTrue(lines.toString(), heard(lines, "dan joined the game (1/4)") && !heard(lines, "error"));
	}

	/** /tt stats and /tt coins (and their aliases) show the player's entry in PlayerData.yml. */
	@Test
	public void statsAndCoins() throws IOException
	{
		boot();
		stop();
		try (FileWriter w = new FileWriter("plugins/TheTowers/PlayerData.yml", true))
		{
			w.write("bob:\n  money: 7\n  points: 4\n  wins: 3\n  loses: 2\n  deaths: 1\n");
		}
		restart();
		login("bob", false);
		chat("bob", "/tt stats");
		chat("bob", "/tt checkstats");
		List<String> lines = said("bob");
		assertEquals(2, lines.size());
		assertTrue(lines.get(1).endsWith("Coins: 7, points: 4, wins: 3, loses: 2, deaths: 1."));
		chat("bob", "/tt coins");
		chat("bob", "/tt money");
		lines = said("bob");
		assertTrue(lines.get(0).endsWith("You have 7 coins.") && lines.get(1).endsWith("You have 7 coins."));
	}
}
