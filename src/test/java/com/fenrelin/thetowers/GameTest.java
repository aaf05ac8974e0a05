package com.fenrelin.thetowers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.junit.Test;

public class GameTest extends TowersTest
{
	/** The maximum players of arena a1. */
	private int max = 4;

	/**
	 * Arena a1; each of reds joins as a VIP and picks red, then bob joins (and so plays blue).
	 */
	private void lobby(String... reds)
	{
		boot();
		arena("a1", 2, max);
		for (String r : reds)
		{
			login(r, false);
			run("perm " + r + " thetowers.vip");
			chat(r, "/tt join a1");
			run("click " + r + " right", "invclick " + r + " 2");
		}
		login("bob", false);
		chat("bob", "/tt join a1");
	}

	private void game(String... reds)
	{
		lobby(reds);
		run("tick 1040");
	}

	private String at(String name)
	{
		Location l = player(name).getLocation();
		return l.getBlockX() + " " + l.getBlockY() + " " + l.getBlockZ();
	}

	private Material block(int x, int y, int z)
	{
		return console.server().getWorld("world").getBlockAt(x, y, z).getType();
	}

	private String effects(String name)
	{
		String s = "";
		for (PotionEffect e : player(name).getActivePotionEffects()) s += e.getType().getName() + " ";
		return s;
	}

	private String sidebar(String name)
	{
		Scoreboard b = player(name).getScoreboard();
		Objective o = b.getObjective(DisplaySlot.SIDEBAR);
		String s = o.getDisplayName();
		for (String e : b.getEntries()) s += " " + e + "=" + o.getScore(e).getScore();
		return ChatColor.stripColor(s);
	}

	/**
	 * Sets keys of config.yml while the server is stopped.
	 */
	private void config(Object... pairs) throws Exception
	{
		YamlConfiguration c = yml("config.yml");
		for (int i = 0; i < pairs.length; i += 2) c.set((String) pairs[i], pairs[i + 1]);
		c.save(new File("plugins/TheTowers/config.yml"));
	}

	/** Job 24: two joins count down to a game on two teams, with kit, colours, effects, nametags and sidebar; iron and xp come back every 15 s. */
	@Test
	public void countdownStartsTheGame()
	{
		boot();
		arena("a1");
		login("alice", false);
		login("bob", false);
		chat("alice", "/tt join a1");
		chat("bob", "/tt join a1");
		said("alice");
		run("tick 20");
		assertEquals(50, player("alice").getLevel());
		String lobby = sidebar("alice");
		assertTrue(lobby, lobby.startsWith("a1") && lobby.contains("Time left:=50") && lobby.contains("Players=2"));
		run("tick 400");
		assertEquals(Arrays.asList("[TheTowers] 30 seconds until the game starts!"), said("alice"));
		run("tick 620");
		String red = at("alice").equals("118 61 10") ? "alice" : "bob";
		assertEquals("102 61 10", at(red.equals("alice") ? "bob" : "alice"));
		for (String p : new String[] { "alice", "bob" })
		{
			boolean r = p.equals(red);
			assertEquals(r ? Color.RED : Color.BLUE, ((LeatherArmorMeta) player(p).getInventory().getHelmet().getItemMeta()).getColor());
			assertEquals(Material.BAKED_POTATO, player(p).getInventory().getItem(0).getType());
			assertTrue(effects(p).contains("SPEED"));
			assertEquals(r ? "[Red] " : "[Blue] ",
					ChatColor.stripColor(console.server().getScoreboardManager().getMainScoreboard().getEntryTeam(p).getPrefix()));
			assertTrue(sidebar(p), sidebar(p).startsWith("Points"));
		}
		List<String> spawned = Arrays.asList("EXP_BOTTLE 110 61 15", "IRON_INGOT 110 61 5");
		assertEquals(spawned, items());
		run("move " + red + " 110 61 5", "pickup " + red);
		assertEquals(Material.IRON_INGOT, player(red).getInventory().getItem(1).getType());
		run("tick 300");
		assertEquals(spawned, items());
	}

	/** Job 25: the nether star opens the team menu; a VIP's choice, also in a full lobby, is kept at the start, a non-VIP is refused, random is for all. */
	@Test
	public void teamMenu()
	{
		boot();
		arena("a1");
		login("alice", false);
		login("bob", false);
		run("perm alice thetowers.vip");
		chat("alice", "/tt join a1");
		chat("bob", "/tt join a1");
		run("click bob right");
		assertEquals("Choose a team.", ChatColor.stripColor(player("bob").getOpenInventory().getTitle()));
		run("invclick bob 2");
		assertHeard("bob", "You must be VIP to use this.");
		run("invclick bob 4");
		assertHeard("bob", "You have chosen a random team.");
		run("click alice right", "invclick alice 2");
		assertHeard("alice", "You have chosen team red");
		for (String p : new String[] { "carl", "dan" })
		{
			login(p, false);
			chat(p, "/tt join a1");
		}
		run("click alice right", "invclick alice 6", "tick 1040");
		assertHeard("alice", "You have chosen team blue");
		assertEquals("102 61 10", at("alice"));
	}

	/** Job 26: entering the other goal scores and sends the scorer back; 10 win, are recorded, end the game, roll the arena back and reopen it. */
	@Test
	public void tenPointsWin()
	{
		game("alice");
		run("break alice 105 60 10", "place alice 110 61 10 DIRT", "move alice 110 61 10", "move alice 100 61 10");
		assertEquals("118 61 10", at("alice"));
		assertHeard("bob", "alice has scored a point!");
		run("move bob 119 61 10");
		assertEquals("102 61 10", at("bob"));
		assertHeard("alice", "bob has scored a point!");
		for (int i = 0; i < 9; i++) run("move bob 110 61 10", "move bob 119 61 10");
		assertHeard("alice", "Blue team won!");
		assertEquals("0 64 0", at("alice"));
		run("tick 40");
		assertEquals(Material.STONE, block(105, 60, 10));
		assertEquals(Material.AIR, block(110, 61, 10));
		chat("bob", "/tt join a1");
		assertHeard("bob", "bob joined the game (1/4)");
		run("stop");
		YamlConfiguration d = yml("PlayerData.yml");
		assertTrue(d.getInt("bob.wins") == 1 && d.getInt("alice.loses") == 1 && d.getInt("alice.wins") == 0);
		assertTrue(d.getInt("bob.points") == 10 && d.getInt("alice.points") == 1);
	}

	/** Jobs 27 and 29: a late joiner spectates and flies; his compass opens the player menu, also for 36 players, without those who left, and a click teleports; he stays in the arena; with Spectators: false he plays. */
	@Test
	public void lateJoinerSpectates() throws Exception
	{
		max = 36;
		game("alice", "dan");
		login("carol", false);
		chat("carol", "/tt join a1");
		assertHeard("carol", "You are now Spectating.");
		assertEquals(Material.COMPASS, player("carol").getInventory().getItem(0).getType());
		run("tick 2");
		assertTrue(player("carol").getAllowFlight() && player("carol").isFlying());
		run("click carol right");
		assertEquals("Teleport to a player.", ChatColor.stripColor(player("carol").getOpenInventory().getTitle()));
		run("close carol");
		chat("dan", "/tt leave");
		run("click carol right");
		assertNull(player("carol").getOpenInventory().getItem(2));
		run("invclick carol 1");
		assertEquals(player("bob").getLocation(), player("carol").getLocation());
		run("move carol 130 61 10");
		assertEquals("102 61 10", at("carol"));
		run("move alice 102 61 10", "move carol 102 0 10");
		assertEquals("102 61 10", at("carol"));
		stop();
		config("Spectators", false);
		restart();
		for (String p : new String[] { "alice", "bob" })
		{
			login(p, false);
			chat(p, "/tt join a1");
		}
		run("tick 1040");
		login("carol", false);
		said("carol");
		chat("carol", "/tt join a1");
		assertHeard("carol", "You are in team");
		assertEquals(GameMode.SURVIVAL, player("carol").getGameMode());
		assertEquals(Material.BAKED_POTATO, player("carol").getInventory().getItem(0).getType());
	}

	/** Job 28: lobby lines stay in the arena; in game a team line reaches the team, a "!" line the arena; outsiders keep to themselves. */
	@Test
	public void chat()
	{
		lobby("alice", "carol");
		login("dave", false);
		chat("alice", "in the lobby");
		chat("dave", "outside");
		List<String> bob = said("bob"), dave = said("dave"), admin = said("admin");
		assertTrue(heard(bob, "in the lobby") && !heard(bob, "outside"));
		assertTrue(heard(dave, "outside") && !heard(dave, "in the lobby"));
		assertTrue(heard(admin, "outside") && !heard(admin, "in the lobby"));
		run("tick 1040");
		said("bob");
		said("carol");
		chat("alice", "red line");
		chat("alice", "!all line");
		chat("dave", "outside again");
		List<String> carol = said("carol");
		bob = said("bob");
		dave = said("dave");
		assertTrue(heard(carol, "[Red] alice: red line") && heard(carol, "[Global] alice: all line") && !heard(carol, "outside"));
		assertTrue(!heard(bob, "red line") && heard(bob, "[Global] alice: all line") && !heard(bob, "outside"));
		assertTrue(!heard(dave, "red line") && !heard(dave, "all line") && heard(dave, "outside again"));
	}

	/** Job 29 in the lobby: no breaking, placing only inside the arena, no drops, no damage, the void sends back, hunger frozen, natural mobs kept out, commands limited. */
	@Test
	public void lobbyProtections()
	{
		boot();
		arena("a1");
		login("alice", false);
		chat("alice", "/tt join a1");
		run("break alice 105 60 10", "place alice 105 61 10 DIRT", "place alice 130 61 10 DIRT");
		assertEquals(Material.STONE, block(105, 60, 10));
		assertEquals(Material.DIRT, block(105, 61, 10));
		assertEquals(Material.AIR, block(130, 61, 10));
		run("give alice DIRT 1", "hold alice 1", "drop alice", "damage alice FALL 3", "food alice 5");
		assertEquals(Material.DIRT, player("alice").getItemInHand().getType());
		assertEquals(20, player("alice").getHealth(), 0);
		assertEquals(20, player("alice").getFoodLevel());
		run("move alice 110 65 10", "damage alice VOID 3");
		assertEquals("110 80 10", at("alice"));
		assertTrue(out("spawnmob ZOMBIE 110 61 10 NATURAL").contains("spawn cancelled"));
		assertFalse(out("spawnmob ZOMBIE 110 61 10 SPAWNER").contains("cancelled"));
		assertFalse(out("spawnmob ZOMBIE 130 61 10 NATURAL").contains("cancelled"));
		said("alice");
		chat("alice", "/spawn");
		assertHeard("alice", "You cannot perform /spawn while playing The Towers");
		chat("alice", "/tell bob hi");
		chat("alice", "/tt help");
		List<String> lines = said("alice");
		assertTrue(!heard(lines, "You cannot perform") && heard(lines, "/tt join <arena>"));
	}

	/** Job 29 in game: breaking allowed but not to spectators; team-mates and spectators unhurt while opponents are; spectators pick nothing up and keep their hunger. */
	@Test
	public void gameProtections()
	{
		game("alice", "carol");
		login("dave", false);
		chat("dave", "/tt join a1");
		run("break alice 105 60 10", "break dave 110 60 10");
		assertEquals(Material.AIR, block(105, 60, 10));
		assertEquals(Material.STONE, block(110, 60, 10));
		run("hit alice carol", "hit alice bob", "hit dave bob", "hit bob dave");
		assertEquals(20, player("carol").getHealth(), 0);
		assertEquals(19, player("bob").getHealth(), 0);
		assertEquals(20, player("dave").getHealth(), 0);
		run("give alice DIRT 1", "hold alice 1", "drop alice", "move dave 118 62 10", "pickup dave");
		assertTrue(items().contains("DIRT 118 61 10"));
		run("food alice 5", "food dave 5");
		assertEquals(5, player("alice").getFoodLevel());
		assertEquals(20, player("dave").getFoodLevel());
		chat("dave", "/spawn");
		assertHeard("dave", "You cannot perform /spawn while playing The Towers");
	}

	/** Job 30 (issue 6 item 4): the death message stays in the arena, deaths count, neither leather nor the default kit's potatoes drop; respawn at the team's spawn with effects and kit. */
	@Test
	public void deathAndRespawn()
	{
		game("alice");
		login("dave", false);
		run("give bob DIRT 2", "drop bob");
		assertEquals(Material.BAKED_POTATO, player("bob").getItemInHand().getType());
		run("die bob");
		assertHeard("alice", "bob died");
		assertFalse(heard(said("dave"), "bob died"));
		assertEquals(Arrays.asList("DIRT 102 61 10", "EXP_BOTTLE 110 61 15", "IRON_INGOT 110 61 5"), items());
		run("respawn bob", "tick 1");
		assertEquals("102 61 10", at("bob"));
		assertTrue(effects("bob").contains("SPEED"));
		assertEquals(Material.BAKED_POTATO, player("bob").getInventory().getItem(0).getType());
		run("stop");
		assertEquals(1, yml("PlayerData.yml").getInt("bob.deaths"));
	}

	/** Job 31: a player who quits or is kicked leaves the arena, and so does a kicked spectator. */
	@Test
	public void quitAndKickLeave()
	{
		game("alice", "carol");
		login("dave", false);
		chat("dave", "/tt join a1");
		run("kick dave bye");
		login("dave", false);
		said("dave");
		chat("dave", "/tt join a1");
		assertHeard("dave", "You are now Spectating.");
		run("quit carol", "kick bob bye");
		assertHeard("alice", "The last player left.");
		assertEquals("0 64 0", at("alice"));
	}

	/** Job 32: with BungeeCord a login joins ArenaToJoin, and is refused while it is full or restarting; an unknown arena turns the option off. */
	@Test
	public void bungeeCord() throws Exception
	{
		boot();
		arena("a1");
		stop();
		config("BungeeCord", true, "ArenaToJoin", "a1", "BlocksPerSecond", 1000);
		restart();
		for (int i = 1; i <= 4; i++) run("login p" + i);
		assertHeard("p1", "p4 joined the game (4/4)");
		assertEquals("110 80 10", at("p4"));
		assertTrue(out("login p5").contains("[kick p5] The arena you are looking for is currently full!"));
		assertNull(player("p5"));
		run("tick 1040", "tt admin forceend a1");
		assertTrue(out("login p6").contains("[kick p6] Patience my friend, the arena is restarting."));
		run("tick 400", "login p7");
		assertHeard("p7", "p7 joined the game (1/4)");
		stop();
		config("ArenaToJoin", "nope");
		restart();
		run("login p8");
		assertFalse(yml("config.yml").getBoolean("BungeeCord"));
	}
}
