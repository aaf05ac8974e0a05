/*
 * Keeps TheTowersSign join signs in step with the signs YAML file through one shared SignManager
 * instance. addSign stores a new sign under the lowest free numeric id and copies the four lines
 * it was placed with into each of the four status blocks. loadSigns reads every stored id back,
 * first rewriting entries that only have plain line keys into the per-status layout. Lookups and
 * the free-id search scan TheTowersSign.signs in order.
 */
package com.fenrelin.thetowers.managers;

import com.fenrelin.thetowers.core.TheTowers;
import com.fenrelin.thetowers.util.TheTowersSign;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;

public class SignManager {

	public HashMap<String, String> tempSign;
	/**
	 * Created when the class loads, and getManager returns this instance, so hasAnnounced below is
	 * shared by every caller.
	 */
	public static SignManager manager = new SignManager();
	/**
	 * Set the first time loadSigns meets old-format data, so the red warning is logged once even
	 * when several signs need conversion, and not again on later loads.
	 */
	public boolean hasAnnounced = false;

	public SignManager() {
		tempSign = new HashMap<>();
	}

	public static SignManager getManager() {
		return manager;
	}

	/**
	 * Every sign in TheTowersSign.signs is refreshed, whichever arena name is passed, and so is the
	 * arena menu, also when there is no sign.
	 */
	public void updateSigns(String arena) {

		for (TheTowersSign sign : TheTowersSign.signs) {
			sign.update();
		}
		if (TheTowers.gameGUI != null) TheTowers.gameGUI.update();
	}

	/**
	 * Returns the first sign whose stored location equals the given one by Location.equals, or
	 * null when none matches.
	 */
	public TheTowersSign getSignAtLocation(Location location) {

		for (TheTowersSign sign : TheTowersSign.signs) {
			if (sign.getSignLocation().equals(location)) {
				return sign;
			}
		}

		return null;
	}

	public String getArenaOnSign(Location location) {

		for (TheTowersSign sign : TheTowersSign.signs) {
			if (sign.getSignLocation().equals(location)) {
				return sign.getArena();
			}
		}

		return null;
	}

	// New sign stored for each status.

	public void addSign(Location location, String arena, Sign sign) {

		FileConfiguration fc = FileManager.getInstance().getSigns().getYamlConfiguration();

		int id = getAvailableSignId();

		// Clears the whole section for this id first, so keys left from an earlier sign stored
		// under the same id don't survive into the new entry.
		fc.set("signs." + id, null);
		String path = "signs." + id + ".";
		// Only block coordinates and the world name are stored, so any fractional part or facing
		// of the given location is dropped from the file.
		int x = location.getBlockX();
		int y = location.getBlockY();
		int z = location.getBlockZ();
		String world = location.getWorld().getName();
		fc.set(path + "world", world);
		fc.set(path + "x", x);
		fc.set(path + "y", y);
		fc.set(path + "z", z);
		// A new sign starts with identical text for waiting, restarting, in-game and full; each
		// status block can then be edited on its own in the file.
		fc.set(path + "line.waiting.1", sign.getLine(0));
		fc.set(path + "line.waiting.2", sign.getLine(1));
		fc.set(path + "line.waiting.3", sign.getLine(2));
		fc.set(path + "line.waiting.4", sign.getLine(3));
		fc.set(path + "line.restarting.1", sign.getLine(0));
		fc.set(path + "line.restarting.2", sign.getLine(1));
		fc.set(path + "line.restarting.3", sign.getLine(2));
		fc.set(path + "line.restarting.4", sign.getLine(3));
		fc.set(path + "line.ingame.1", sign.getLine(0));
		fc.set(path + "line.ingame.2", sign.getLine(1));
		fc.set(path + "line.ingame.3", sign.getLine(2));
		fc.set(path + "line.ingame.4", sign.getLine(3));
		fc.set(path + "line.full.1", sign.getLine(0));
		fc.set(path + "line.full.2", sign.getLine(1));
		fc.set(path + "line.full.3", sign.getLine(2));
		fc.set(path + "line.full.4", sign.getLine(3));
		fc.set(path + "arena", arena);

		String[] lines = { sign.getLine(0), sign.getLine(1),
				sign.getLine(2), sign.getLine(3) };
		// The same array is passed for all four status arguments, so their order here makes no
		// difference.
		new TheTowersSign(location, id, arena, lines, lines, lines, lines);

		FileManager.getInstance().getSigns().save();
	}

	public void loadSigns() {
		FileConfiguration fc = FileManager.getInstance().getSigns().getYamlConfiguration();

		// getString here only tests that a signs entry exists; with none, nothing is loaded.
		if (!(fc.getString("signs") == null)) {
			for (String id : fc.getConfigurationSection("signs").getKeys(false)) {

				World world = Bukkit.getWorld(fc.getString("signs." + id + ".world"));
				int x = fc.getInt("signs." + id + ".x");
				int y = fc.getInt("signs." + id + ".y");
				int z = fc.getInt("signs." + id + ".z");
				Location location = new Location(world, x, y, z);
				String arena = fc.getString("signs." + id + ".arena");

				// A present line.waiting.1 marks the current layout and the entry is read as is;
				// when it is missing, the entry is taken as the old layout with only line.1 to
				// line.4.
				if (!(fc.getString("signs." + id + ".line.waiting.1") == null)) {}
				// If the sign is old, update it
				else {
					if (!hasAnnounced) {
						TheTowers.main.log(ChatColor.RED + "Detected old sign data!");
						hasAnnounced = true;
					}

					TheTowers.main.log(ChatColor.GREEN + "Starting sign conversion for sign id " + id);
					String line1 = fc.getString("signs." + id + ".line.1");
					String line2 = fc.getString("signs." + id + ".line.2");
					String line3 = fc.getString("signs." + id + ".line.3");
					String line4 = fc.getString("signs." + id + ".line.4");
					// The old keys are removed and the file is saved for each converted sign, so a
					// converted entry is not detected as old again on the next load.
					fc.set("signs." + id + ".line.1", null);
					fc.set("signs." + id + ".line.2", null);
					fc.set("signs." + id + ".line.3", null);
					fc.set("signs." + id + ".line.4", null);
					String path = "signs." + id + ".";
					fc.set(path + "line.waiting.1", line1);
					fc.set(path + "line.waiting.2", line2);
					fc.set(path + "line.waiting.3", line3);
					fc.set(path + "line.waiting.4", line4);
					fc.set(path + "line.restarting.1", line1);
					fc.set(path + "line.restarting.2", line2);
					fc.set(path + "line.restarting.3", line3);
					fc.set(path + "line.restarting.4", line4);
					fc.set(path + "line.ingame.1", line1);
					fc.set(path + "line.ingame.2", line2);
					fc.set(path + "line.ingame.3", line3);
					fc.set(path + "line.ingame.4", line4);
					fc.set(path + "line.full.1", line1);
					fc.set(path + "line.full.2", line2);
					fc.set(path + "line.full.3", line3);
					fc.set(path + "line.full.4", line4);
					FileManager.getInstance().getSigns().save();
					TheTowers.main.log(ChatColor.GREEN + "Conversion for sign id " + id
							+ " Completed!");

				}

				String line1 = fc.getString("signs." + id + ".line.waiting.1");
				String line2 = fc.getString("signs." + id + ".line.waiting.2");
				String line3 = fc.getString("signs." + id + ".line.waiting.3");
				String line4 = fc.getString("signs." + id + ".line.waiting.4");
				String line11 = fc.getString("signs." + id + ".line.restarting.1");
				String line12 = fc.getString("signs." + id + ".line.restarting.2");
				String line13 = fc.getString("signs." + id + ".line.restarting.3");
				String line14 = fc.getString("signs." + id + ".line.restarting.4");
				String line21 = fc.getString("signs." + id + ".line.ingame.1");
				String line22 = fc.getString("signs." + id + ".line.ingame.2");
				String line23 = fc.getString("signs." + id + ".line.ingame.3");
				String line24 = fc.getString("signs." + id + ".line.ingame.4");
				String line31 = fc.getString("signs." + id + ".line.full.1");
				String line32 = fc.getString("signs." + id + ".line.full.2");
				String line33 = fc.getString("signs." + id + ".line.full.3");
				String line34 = fc.getString("signs." + id + ".line.full.4");

				String[] waiting = { line1, line2, line3, line4 };
				String[] restarting = { line11, line12, line13, line14 };
				String[] ingame = { line21, line22, line23, line24 };
				String[] full = { line31, line32, line33, line34 };

				// The id key must be numeric, or parseInt throws NumberFormatException and the
				// rest of the load stops. The arrays go in the order waiting, full, ingame,
				// restarting.
				new TheTowersSign(location, Integer.parseInt(id), arena,
						waiting, full, ingame, restarting);
			}
		}
	}

	/**
	 * Returns the smallest id from 0 up that no loaded sign uses; with ids 0, 1 and 3 taken it
	 * returns 2. If every id from 0 to 99998 is taken it falls back to 0.
	 */
	private int getAvailableSignId() {
		ArrayList<Integer> signIds = new ArrayList<Integer>();
		for (TheTowersSign sign : TheTowersSign.signs) {
			signIds.add(sign.getId());
		}
		for (int i = 0; i < 99999; i++) {
			if (!signIds.contains(i)) {
				return i;
			}
		}
		return 0;
	}
}
