package com.fenrelin.thetowers;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.junit.After;

import standin.Console;

/**
 * Boots the stand-in server with the plug-in as its console does and drives it line by line.
 */
public abstract class TowersTest
{
	protected Console console;

	/**
	 * A fresh server folder; the update check goes to a closed local port unless a test sets another.
	 */
	protected void boot(String... flags)
	{
		stop();
		delete(new File("plugins"));
		if (System.getProperty("thetowers.updater.url") == null) System.setProperty("thetowers.updater.url", "http://127.0.0.1:9/");
		restart(flags);
	}

	/**
	 * Stops the running server, if any, and starts another on the same folder.
	 */
	protected void restart(String... flags)
	{
		stop();
		console = new Console(new File(System.getProperty("plugin.path")), flags);
	}

	@After
	public void stop()
	{
		if (console != null) console.run("stop");
		console = null;
	}

	protected void run(String... lines)
	{
		for (String line : lines) console.run(line);
	}

	protected void chat(String player, String text)
	{
		run("chat " + player + " " + text);
	}

	protected Player player(String name)
	{
		return console.server().getPlayerExact(name);
	}

	/**
	 * What a player received, colours stripped; the list is emptied so that the next call sees only newer lines.
	 */
	protected List<String> said(String name)
	{
		List<String> out = new ArrayList<String>();
		for (String s : player(name).getMessages()) out.add(ChatColor.stripColor(s));
		player(name).getMessages().clear();
		return out;
	}

	protected boolean heard(List<String> lines, String text)
	{
		for (String s : lines) if (s.contains(text)) return true;
		return false;
	}

	protected void assertHeard(String name, String text)
	{
		List<String> lines = said(name);
		assertTrue(name + " should have read \"" + text + "\" in " + lines, heard(lines, text));
	}

	protected List<String> consoleSaid()
	{
		List<String> out = new ArrayList<String>();
		for (String s : console.server().getConsoleSender().getMessages()) out.add(ChatColor.stripColor(s));
		return out;
	}

	/**
	 * What the console prints while it runs the line (e.g. "[kick NAME] reason").
	 */
	protected String out(String line)
	{
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try
		{
			run(line);
		}
		finally
		{
			System.setOut(old);
		}
		return buf.toString();
	}

	/**
	 * The items lying in the world, as "TYPE x y z", sorted.
	 */
	protected List<String> items()
	{
		List<String> out = new ArrayList<String>();
		for (Entity e : console.server().getWorld("world").getEntities())
		{
			if (e instanceof Item) out.add(((Item) e).getItemStack().getType() + " " + e.getLocation().getBlockX() + " "
					+ e.getLocation().getBlockY() + " " + e.getLocation().getBlockZ());
		}
		Collections.sort(out);
		return out;
	}

	protected YamlConfiguration yml(String file)
	{
		return YamlConfiguration.loadConfiguration(new File("plugins/TheTowers", file));
	}

	protected void login(String name, boolean op)
	{
		run("login " + name, op ? "op " + name : "perm " + name + " thetowers.user");
	}

	/**
	 * An admin sets the main lobby and every point of arena "name" (min 2, max 4 players unless given) and creates it.
	 * The arena spans x 100..120, y 60..70, z 0..20; blue spawn 102 61 10, red spawn 118 61 10; blue's goal
	 * x 100..101 z 8..12, red's goal x 119..120 z 8..12; a stone floor at y 60.
	 */
	protected void arena(String name)
	{
		arena(name, 2, 4);
	}

	protected void arena(String name, int min, int max)
	{
		if (player("admin") == null) login("admin", true);
		for (int x = 100; x <= 120; x += 5) run("setblock " + x + " 60 10 STONE");
		run("move admin 0 64 0");
		chat("admin", "/tt setup setmainlobby");
		String[][] points = { { "110 80 10", "setlobby" }, { "110 65 10", "setspec" }, { "118 61 10", "setredspawn" },
				{ "102 61 10", "setbluespawn" }, { "110 61 5", "setitem iron" }, { "110 61 15", "setitem xp" } };
		for (String[] p : points)
		{
			run("move admin " + p[0]);
			chat("admin", "/tt setup " + p[1]);
		}
		chat("admin", "/tt setup setminplayers " + min);
		chat("admin", "/tt setup setmaxplayers " + max);
		select("100 60 8", "101 62 12", "setblueselection");
		select("119 60 8", "120 62 12", "setredselection");
		select("100 60 0", "120 70 20", "setarenaselection");
		chat("admin", "/tt setup createarena " + name);
		said("admin");
	}

	private void select(String a, String b, String command)
	{
		run("move admin " + a);
		chat("admin", "//pos1");
		run("move admin " + b);
		chat("admin", "//pos2");
		chat("admin", "/tt setup " + command);
	}

	protected static void delete(File f)
	{
		File[] children = f.listFiles();
		if (children != null) for (File c : children) delete(c);
		f.delete();
	}
}
