/*
 * Tests the plug-in's whole life on the test server: enabling (its data files and commands, and a
 * clean disable when WorldEdit, Vault or an economy is missing), stopping mid-game, the update
 * check, and team nametag prefixes with and without NametagEdit. Each test begins with boot(),
 * which wipes the plugins folder. serve() points the updater at a local HTTP server, and both the
 * server and the changed URL property stay in place until restore() runs after the test. The HTTP
 * handler writes mainState on its own thread so the test can see which thread made the request.
 */
package com.fenrelin.thetowers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Team;
import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import ca.wacos.nametagedit.NametagAPI;

public class StartStopTest extends TowersTest
{
	/**
	 * The data files enable() expects in plugins/TheTowers after a first boot.
	 */
	private static final String[] FILES = { "config.yml", "lang.yml", "PlayerData.yml", "GameData.yml", "Signs.yml", "kits.yml", "log.yml" };
	/**
	 * Read once, when the test instance is built, so restore() can bring back whatever value was
	 * set before serve() or boot() changed it.
	 */
	private final String url = System.getProperty("thetowers.updater.url");
	private HttpServer http;
	/**
	 * The test thread's state at the moment a request arrives. A request made from the test thread
	 * itself would show it as RUNNABLE, not WAITING.
	 */
	private Thread.State mainState;

	/**
	 * JUnit 4 runs this before the inherited stop().
	 */
	@After
	public void restore()
	{
		// A delay of 0 frees the port at once, before the next test binds a new one.
		if (http != null) http.stop(0);
		// Cleared rather than set, because System.setProperty throws on a null value.
		if (url == null) System.clearProperty("thetowers.updater.url");
		else System.setProperty("thetowers.updater.url", url);
	}

	private boolean enabled()
	{
		return console.server().getPluginManager().getPlugin("TheTowers").isEnabled();
	}

	private long count(String text)
	{
		// Counts matching lines, not occurrences. The console list is never cleared, so the count
		// covers everything since this console booted.
		return consoleSaid().stream().filter(s -> s.contains(text)).count();
	}

	/** Enable makes the seven files and answers both commands; a missing dependency disables it cleanly. */
	@Test
	public void enable()
	{
		boot();
		assertTrue(enabled());
		for (String f : FILES) assertTrue(f, new File("plugins/TheTowers", f).isFile());
		login("bob", false);
		chat("bob", "/tt");
		assertHeard("bob", "/tt join <arena>");
		chat("bob", "/thetowers");
		assertHeard("bob", "/tt join <arena>");
		assertTrue(heard(consoleSaid(), "NametagEdit has not been found!"));
		// Each pair is a boot flag that removes one dependency and the console line expected for
		// it.
		String[][] missing = { { "--no-worldedit", "WorldEdit has not been found!" }, { "--no-vault", "Did not find vault" },
				{ "--no-economy", "Could not hook into vault!" } };
		for (String[] m : missing)
		{
			boot(m[0]);
			assertFalse(m[0], enabled());
			assertTrue(m[0], heard(consoleSaid(), m[1]));
			assertEquals(m[0], 1, count("=== DISABLING ==="));
			// No data folder is left behind when a dependency is missing.
			assertFalse(m[0], new File("plugins/TheTowers").exists());
			// Logged in as op, so an empty reply cannot come from a missing permission.
			login("bob", true);
			chat("bob", "/tt");
			assertTrue(m[0], said("bob").isEmpty());
		}
	}

	/** Stop saves the files, tells and restores the players of a running game and frees the permissions. */
	@Test
	public void stopSavesAndEnds()
	{
		boot();
		arena("a1");
		login("bob", false);
		login("joe", false);
		run("give bob DIAMOND_SWORD");
		chat("bob", "/tt join a1");
		chat("joe", "/tt join a1");
		// The 240 ticks take the forced start through to a running game, which gives joe his team
		// helmet. "die bob" records one death.
		run("tt admin forcestart a1", "tick 240", "die bob");
		assertEquals(Material.LEATHER_HELMET, player("joe").getInventory().getHelmet().getType());
		// Empties bob's messages, so the check after stop sees only what stop sent.
		said("bob");
		PluginManager pm = console.server().getPluginManager();
		assertNotNull(pm.getPermission("thetowers.setup"));
		run("stop");
		assertHeard("bob", "There was a reload");
		assertHeard("joe", "There was a reload");
		assertEquals(Material.DIAMOND_SWORD, player("bob").getInventory().getItem(0).getType());
		assertNull(player("joe").getInventory().getHelmet());
		assertEquals(64, player("joe").getLocation().getBlockY());
		assertEquals(1, yml("PlayerData.yml").getInt("bob.deaths"));
		assertNull(pm.getPermission("thetowers.setup"));
		// Starts on the same folder, so the assertions below read what stop wrote.
		restart();
		assertNotNull(console.server().getPluginManager().getPermission("thetowers.setup"));
		assertEquals(64, yml("config.yml").getInt("mainlobby.lobby.y"));
		login("bob", false);
		chat("bob", "/tt join a1");
		// The arena was loaded from the saved files, so joining works and gives the team star.
		assertEquals(Material.NETHER_STAR, player("bob").getInventory().getItem(0).getType());
	}

	private void serve(String answer) throws Exception
	{
		Thread main = Thread.currentThread();
		// Port 0 lets the system pick a free port, which the URL below reads back.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", x ->
		{
			mainState = main.getState();
			// With a null answer the reply is the plug-in's own version, so the check reports it
			// is up to date. The plug-in is looked up per request because it does not exist yet
			// when serve() runs.
			byte[] b = (answer != null ? answer : ((JavaPlugin) Bukkit.getServer().getPluginManager().getPlugin("TheTowers")).getDescription().getVersion()).getBytes(StandardCharsets.UTF_8);
			x.sendResponseHeaders(200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		http.start();
		System.setProperty("thetowers.updater.url", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
	}

	/** One second after enable, off the main thread: up to date, or an update that an op is told of on login. */
	@Test
	public void updateCheck() throws Exception
	{
		serve(null);
		boot();
		// 19 ticks and then 1 more show that the check fires on the 20th tick, one second at 20
		// ticks per second.
		run("tick 19");
		assertFalse(heard(consoleSaid(), "up to date"));
		run("tick");
		assertTrue(heard(consoleSaid(), "The Towers is up to date."));
		assertEquals(Thread.State.WAITING, mainState);
		// Stopped before serve() replaces the http field, which would otherwise leave this server
		// running.
		http.stop(0);
		serve("9.9");
		boot();
		run("tick 20");
		assertTrue(heard(consoleSaid(), "An update is available:"));
		assertTrue(heard(consoleSaid(), "TheTowers Version 9.9"));
		login("admin", true);
		// login() grants op only after the first join, so the player quits and logs in again to
		// join as an op.
		run("quit admin", "login admin");
		login("joe", false);
		run("tick 19");
		assertTrue(said("admin").isEmpty());
		run("tick");
		assertHeard("admin", "Version 9.9, current version running is version");
		assertTrue(said("joe").isEmpty());
		// With the server gone the port refuses connections, which gives the "could not contact"
		// line.
		http.stop(0);
		boot();
		run("tick 20");
		assertTrue(heard(consoleSaid(), "The updater could not contact spigot."));
	}

	private String tag(String name, boolean nte)
	{
		Team t = console.server().getScoreboardManager().getMainScoreboard().getEntryTeam(name);
		// A player with no team on the main scoreboard counts as "".
		return ChatColor.stripColor(nte ? NametagAPI.getPrefix(name) : t == null ? "" : t.getPrefix());
	}

	/** In game the team prefixes go to the main scoreboard's teams, or to NametagEdit when present; reset after. */
	@Test
	public void nametags()
	{
		for (boolean nte : new boolean[] { false, true })
		{
			boot(nte ? "--nametagedit" : "");
			arena("a1");
			login("bob", false);
			login("joe", false);
			chat("bob", "/tt join a1");
			chat("joe", "/tt join a1");
			run("tt admin forcestart a1", "tick 240");
			// The two tags are joined because the test does not fix which player gets which team.
			String tags = tag("bob", nte) + tag("joe", nte);
			assertTrue(tags, tags.contains("[Red] ") && tags.contains("[Blue] "));
			run("tt admin forceend a1");
			assertEquals("", tag("bob", nte) + tag("joe", nte));
		}
	}
}
