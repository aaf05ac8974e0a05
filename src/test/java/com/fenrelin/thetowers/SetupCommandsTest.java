/*
 * Drives the /tt setup commands as admins in chat and checks the files they write under
 * plugins/TheTowers: GameData.yml for arenas, Signs.yml for join signs, config.yml for the main
 * lobby, and schematics for arena snapshots. Points set by setup commands are held for each admin
 * until createarena, which reports every missing point on its own line. The arena selection copies
 * a temporary schematic whose origin is the blue spawn. line() reads a sign's text with colour
 * codes stripped, so tests compare plain strings.
 */
package com.fenrelin.thetowers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class SetupCommandsTest extends TowersTest
{
	/**
	 * Holds both the saved arena schematics and each admin's temporary one.
	 */
	private static final File SCHEMATICS = new File("plugins/TheTowers/schematics");

	private String line(int x, int y, int z, int i)
	{
		// The cast fails with ClassCastException unless the block is a sign; i is the sign line, 0
		// to 3.
		return ChatColor.stripColor(((Sign) console.server().getWorld("world").getBlockAt(x, y, z).getState()).getLine(i));
	}

	@Test
	public void setupHelpPages()
	{
		boot();
		login("admin", true);
		chat("admin", "/tt setup");
		List<String> first = said("admin");
		// Page 1 lists setlobby but not setmainlobby; page 3 lists setmainlobby and help but not
		// setlobby.
		assertTrue(heard(first, "/tt setup setlobby") && !heard(first, "/tt setup setmainlobby"));
		chat("admin", "/tt setup help 3");
		List<String> third = said("admin");
		assertTrue(heard(third, "/tt setup setmainlobby") && heard(third, "/tt setup help") && !heard(third, "setlobby"));
	}

	/** Points, counts and items are kept per admin until createarena; bad numbers and items are refused. */
	@Test
	public void pointsAreKeptForThatAdminUntilCreateArena()
	{
		boot();
		login("other", true);
		run("move other 5 64 5");
		chat("other", "/tt setup setlobby");
		assertHeard("other", "Lobby location has been temporarily saved.");
		// Both are accepted: createarena afterwards reports neither iron nor xp as missing.
		chat("other", "/tt setup setitem hierro");
		chat("other", "/tt setup setitem experiencia");
		chat("other", "/tt setup setmaxplayers x");
		assertHeard("other", "Invalid number.");
		chat("other", "/tt setup setminplayers x");
		assertHeard("other", "Invalid number.");
		chat("other", "/tt setup setitem gold");
		assertHeard("other", "Invalid Arguments");
		chat("other", "/tt setup createarena b");
		List<String> missing = said("other");
		// Eleven points are reported when nothing is set; with lobby, iron and xp set, 11 - 3 = 8
		// remain.
		assertEquals(missing.toString(), 8, missing.size());
		assertFalse(heard(missing, "lobby") || heard(missing, "iron") || heard(missing, "xp"));
		assertTrue(heard(missing, "maximum players"));

		// arena() builds a1 as admin; the points stored for other stay apart and still give 8
		// missing at the end.
		arena("a1");
		YamlConfiguration gd = yml("GameData.yml");
		assertEquals(110, gd.getInt("arenas.a1.lobby.x"));
		assertEquals(80, gd.getInt("arenas.a1.lobby.y"));
		assertEquals(65, gd.getInt("arenas.a1.spectator.y"));
		assertEquals(118, gd.getInt("arenas.a1.redspawn.x"));
		assertEquals(102, gd.getInt("arenas.a1.bluespawn.x"));
		assertEquals(5, gd.getInt("arenas.a1.ironspawnlocation.z"));
		assertEquals(15, gd.getInt("arenas.a1.xpspawnlocation.z"));
		assertEquals(4, gd.getInt("arenas.a1.maxplayers"));
		assertEquals(2, gd.getInt("arenas.a1.minplayers"));
		chat("admin", "/tt setup createarena a2");
		// The admin's points were used up by a1, so all 11 are reported again for a2.
		assertEquals(11, said("admin").size());
		chat("other", "/tt setup createarena b");
		assertEquals(8, said("other").size());
	}

	/** The selections need a WorldEdit selection, the arena selection the blue spawn; it copies from there and sends the admin back. */
	@Test
	public void selectionsAndTemporarySchematic() throws Exception
	{
		boot();
		login("admin", true);
		File temp = new File(SCHEMATICS, "TemporarySchematicadmin.schematic");
		login("ann", true);
		run("move ann 102 61 10");
		chat("ann", "/tt setup setbluespawn");
		chat("ann", "/tt setup setblueselection");
		chat("ann", "/tt setup setarenaselection");
		List<String> lines = said("ann");
		assertTrue(lines.toString(), heard(lines, "Blue team's point area has not been found.") && heard(lines, "The selection of the arena has not been found."));
		assertFalse(player("ann").isFlying());
		run("move admin 100 60 0");
		// Marks the WorldEdit box from 100 60 0 to 120 70 20.
		chat("admin", "//pos1");
		run("move admin 120 70 20");
		chat("admin", "//pos2");
		chat("admin", "/tt setup setarenaselection");
		// The arena selection needs the blue spawn first, and until then no temporary schematic is
		// written.
		assertHeard("admin", "You must first set the blue spawn.");
		assertFalse(temp.exists());
		chat("admin", "/tt setup setredselection");
		assertHeard("admin", "point are for red team has been temporarily saved");
		chat("admin", "/tt setup setblueselection");
		assertHeard("admin", "point are for blue team has been temporarily saved");
		run("move admin 102 61 10");
		chat("admin", "/tt setup setbluespawn");
		run("move admin 120 70 20");
		chat("admin", "/tt setup setarenaselection");
		assertHeard("admin", "The arena selection has been temporarily saved.");
		// The copy's origin is the blue spawn, 102 61 10.
		assertTrue(Files.readAllLines(temp.toPath()).contains("origin 102 61 10"));
		// After the copy the admin is sent back to where he stood, 120 70 20.
		assertEquals(new Location(console.server().getWorld("world"), 120, 70, 20), player("admin").getLocation());
	}

	/** createarena reports every missing point; else the arena is saved, listed, joinable, replaces one of the same name, also after a restart. */
	@Test
	public void createArenaMakesALiveArena()
	{
		boot();
		login("admin", true);
		chat("admin", "/tt setup createarena");
		assertHeard("admin", "Usage: createarena <name>");
		chat("admin", "/tt setup createarena a1");
		List<String> missing = said("admin");
		// With nothing set, createarena lists all eleven missing points and writes no section.
		assertEquals(11, missing.size());
		assertTrue(heard(missing, "The lobby location has not been found.") && heard(missing, "The selection of the arena has not been found."));
		assertNull(yml("GameData.yml").getConfigurationSection("arenas.a1"));
		arena("a1");
		chat("admin", "/tt setup createarena a2");
		YamlConfiguration gd = yml("GameData.yml");
		assertEquals(102, gd.getInt("arenas.a1.bluespawn.x"));
		assertEquals(120, gd.getInt("arenas.a1.redMaxPoint.x"));
		assertEquals(8, gd.getInt("arenas.a1.blueMinPoint.z"));
		assertEquals(70, gd.getInt("arenas.a1.arenaMaxPoint.y"));
		assertTrue(new File(SCHEMATICS, "a1.schematic").exists());
		// createarena turns the admin's temporary schematic into a1.schematic and removes the
		// temporary one.
		assertFalse(new File(SCHEMATICS, "TemporarySchematicadmin.schematic").exists());
		login("bob", false);
		chat("bob", "/tt arenas");
		assertEquals("a1", ChatColor.stripColor(player("bob").getOpenInventory().getItem(0).getItemMeta().getDisplayName()));
		chat("bob", "/tt join a1");
		assertHeard("bob", "bob joined the game (1/4)");
		chat("bob", "/tt leave");
		// Creating a1 again with a maximum of 8 replaces the old arena, as the join count 1/8
		// shows, both now and after the restart.
		arena("a1", 2, 8);
		chat("bob", "/tt join a1");
		assertHeard("bob", "bob joined the game (1/8)");
		restart();
		login("bob", false);
		chat("bob", "/tt join a1");
		assertHeard("bob", "bob joined the game (1/8)");
	}

	/** deletearena asks for confirm within 200 ticks; a late confirm does nothing. */
	@Test
	public void deleteArenaNeedsConfirmWithinTenSeconds()
	{
		boot();
		arena("a1");
		chat("admin", "/tt setup deletearena");
		assertHeard("admin", "You must specify which arena to delete.");
		chat("admin", "/tt setup deletearena zz");
		assertHeard("admin", "That is not a valid arena!");
		chat("admin", "/tt setup deletearena a1");
		assertHeard("admin", "Type /tt setup deletearena confirm");
		// After 200 ticks the pending delete has lapsed, so confirm asks again for an arena and a1
		// keeps its data.
		run("tick 200");
		chat("admin", "/tt setup deletearena confirm");
		assertHeard("admin", "You must specify which arena to delete.");
		assertEquals(4, yml("GameData.yml").getInt("arenas.a1.maxplayers"));
		chat("admin", "/tt setup deletearena a1");
		// At 199 ticks the confirm is still in time.
		run("tick 199");
		chat("admin", "/tt setup deletearena confirm");
		assertHeard("admin", "Arena a1 has been deleted!");
		assertNull(yml("GameData.yml").getConfigurationSection("arenas.a1"));
		assertFalse(new File(SCHEMATICS, "a1.schematic").exists());
		login("bob", false);
		chat("bob", "/tt join a1");
		assertHeard("bob", "could not be found");
	}

	/** A punched sign becomes a join sign whose lines follow the arena; right-clicking it joins. */
	@Test
	public void punchedSignJoinsAndFollowsStatus()
	{
		boot();
		arena("a1");
		// Sign lines are separated by |; the first sign carries the placeholders the plugin fills
		// in.
		run("sign 5 64 5 &a{players}/{max_players}|{status}|x|y", "sign 6 64 5 a|b|c|d");
		chat("admin", "/tt setup createsign zz");
		assertHeard("admin", "That is not a valid arena!");
		chat("admin", "/tt setup createsign a1");
		assertHeard("admin", "Punch any sign");
		run("click admin left 5 64 5");
		assertHeard("admin", "Sign successfully created.");
		assertEquals("a1", yml("Signs.yml").getString("signs.0.arena"));
		// {players}/{max_players} becomes 0/4 and {status} becomes Waiting, and both change as
		// players join.
		assertEquals("0/4", line(5, 64, 5, 0));
		assertEquals("Waiting", line(5, 64, 5, 1));
		login("bob", false);
		run("click bob right 5 64 5");
		assertHeard("bob", "bob joined the game (1/4)");
		assertEquals("1/4", line(5, 64, 5, 0));
		chat("admin", "/tt setup createsign a1");
		run("click admin left 5 64 5");
		// A sign already registered is refused a second time.
		assertHeard("admin", "already registered");
		run("click admin left 6 64 5");
		chat("admin", "/tt setup createsign a1");
		// A punch 1200 ticks after createsign registers nothing, so Signs.yml gains no signs.1.
		run("tick 1200", "click admin left 6 64 5");
		said("admin");
		assertNull(yml("Signs.yml").getConfigurationSection("signs.1"));
	}

	/** Breaking a join sign needs thetowers.setup; once broken it stays gone after a reload and a restart. */
	@Test
	public void breakingASignNeedsSetupAndUnregistersIt()
	{
		boot();
		arena("a1");
		run("sign 5 64 5 a|b|c|d");
		chat("admin", "/tt setup createsign a1");
		run("click admin left 5 64 5");
		login("carol", false);
		run("break carol 5 64 5");
		// Without thetowers.setup the break is cancelled and the sign stays.
		assertHeard("carol", "You do not have permission to remove");
		assertEquals(Material.SIGN_POST, console.server().getWorld("world").getBlockAt(5, 64, 5).getType());
		run("break admin 5 64 5");
		assertHeard("admin", "Sign unregistered.");
		assertNull(yml("Signs.yml").getConfigurationSection("signs.0"));
		// A new sign at the same spot does not join after a reload or a restart, so the
		// registration itself was removed.
		run("sign 5 64 5 a|b|c|d", "tt admin reload", "tick 200", "click carol right 5 64 5");
		assertFalse(heard(said("carol"), "joined the game"));
		restart();
		login("carol", false);
		run("click carol right 5 64 5");
		assertFalse(heard(said("carol"), "joined the game"));
		assertNull(yml("Signs.yml").getConfigurationSection("signs.0"));
	}

	@Test
	public void joinsWorkOnlyOnceTheMainLobbyIsSet() throws Exception
	{
		boot();
		arena("a1");
		stop();
		YamlConfiguration config = yml("config.yml");
		// Removing mainlobby while the server is stopped makes every join refuse until
		// setmainlobby writes it again.
		config.set("mainlobby", null);
		config.save(new File("plugins/TheTowers/config.yml"));
		restart();
		login("admin", true);
		login("bob", false);
		chat("bob", "/tt join a1");
		assertHeard("bob", "The main lobby isn't set!");
		run("move admin 7 64 7");
		chat("admin", "/tt setup setmainlobby");
		assertHeard("admin", "The main lobby has been set!");
		chat("bob", "/tt join a1");
		assertHeard("bob", "bob joined the game (1/4)");
		chat("bob", "/tt leave");
		// Leaving sends bob to the main lobby set at x 7.
		assertEquals(7, player("bob").getLocation().getBlockX());
	}
}
