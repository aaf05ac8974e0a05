/*
 * Keeps track of arenas held in the shared static Arena.arenaObjects list, with players identified
 * by name strings in each arena's lists. addPlayers decides how a player joins: a WAITING arena
 * sends them to the lobby, and an IN_GAME arena makes them a spectator or puts them on a team,
 * depending on the "Spectators" config flag. removePlayer and removeSpectator undo those joins,
 * and endArena resets an arena through RESTARTING. createArena writes an arena under
 * "arenas.<name>" in the game data YAML, and loadArenas rebuilds Arena objects from those keys.
 * saveLocation/getLocation and saveSelection/getSelection are matching write/read pairs for that
 * YAML.
 */
package com.fenrelin.thetowers.managers;

import com.fenrelin.thetowers.core.TheTowers;
import com.fenrelin.thetowers.customnametagedit.NametagAPI;
import com.fenrelin.thetowers.util.Arena;
import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.Status;
import com.sk89q.worldedit.bukkit.selections.CuboidSelection;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ArenaManager {

	/**
	 * One instance is created when the class loads and returned by getManager; callers, including
	 * getTeamWithLeastPlayers, share it.
	 */
	private static ArenaManager am = new ArenaManager();

	public static ArenaManager getManager() {
		return am;
	}

	/**
	 * Matches names ignoring case and returns the first hit in list order, or null when no arena
	 * has that name.
	 */
	public Arena getArena(String arenaName) {
		for (Arena a : Arena.arenaObjects) {
			if (a.getName().equalsIgnoreCase(arenaName)) {
				return a;
			}
		}
		return null;
	}

	/**
	 * Unlike getArena and isInGame, this matches with List.contains, so the name must match
	 * exactly, case included.
	 */
	public Arena getSpectatorArena(Player p) {
		for (Arena arena : Arena.arenaObjects) {
			if (arena.getSpectators().contains(p.getName())) {
				return arena;
			}
		}
		return null;
	}

	public boolean isSpectating(Player p) {
		for (Arena arena : Arena.arenaObjects) {
			if (arena.getSpectators().contains(p.getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only an IN_GAME arena accepts spectators; for any other status or an unknown name, nothing
	 * happens apart from the vehicle and bed handling.
	 */
	public void addSpectator(Player p, final String arenaName) {

		// Leaves any vehicle first, because a player is teleported further down; a sleeping player
		// is kicked and not added.
		if (p.isInsideVehicle()) {
			p.leaveVehicle();
		}
		if (p.isSleeping()) {
			p.kickPlayer(Lang.JOINED_FROM_BED.toString());
			return;
		}

		if (getArena(arenaName) != null) {
			Arena a = getArena(arenaName);
			switch (a.getArenaStatus()) {
			case IN_GAME:
				// The list is checked before the add, so a list of 10 still admits one more and
				// can reach 11 spectators.
				if (a.getSpectators().size() <= 10) {
					a.setGhostBoard(p, a.getSeconds());
					a.getSpectators().add(p.getName());
					// The inventory is saved before the compass goes into slot 0, so the saved
					// copy does not contain the compass.
					InventoryManager.saveInventory(p);
					p.teleport(a.getSpecLocation());

					ItemStack item = new ItemStack(Material.COMPASS, 1);
					ItemMeta m = item.getItemMeta();
					m.setDisplayName(ChatColor.BLUE
							+ Lang.COMPASS_DESCRIPTION.toString());
					item.setItemMeta(m);
					p.getInventory().setItem(0, item);
					p.updateInventory();

					// Hides the spectator from each arena player who is online; names with no
					// online player are skipped.
					for (String s : a.getPlayers()) {
						if (Bukkit.getPlayer(s) != null) {
							Bukkit.getPlayer(s).hidePlayer(p);
						}
					}

					p.setGameMode(GameMode.ADVENTURE);
					break;
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The arena name must belong to a loaded arena, because getTeamWithLeastPlayers dereferences
	 * the lookup without a null check.
	 */
	public void addInGamePlayer(Player p, final String arenaName) {
		Arena a = getArena(arenaName);
		InventoryManager.saveInventory(p);

		switch (getTeamWithLeastPlayers(arenaName)) {
		case "RED":
			a.getRedPlayers().add(p.getName());
			a.getPlayers().add(p.getName());
			p.teleport(a.getRedspawn());
			// The kit flag is false for red and true for blue, matching the team branch.
			KitManager.getManager().giveKit(p, false);
			p.sendMessage(Lang.YOU_GOT_RED_TEAM.toString());
			SignManager.getManager().updateSigns(a.getName());
			break;
		case "BLUE":
			a.getBluePlayers().add(p.getName());
			a.getPlayers().add(p.getName());
			p.teleport(a.getBluespawn());
			KitManager.getManager().giveKit(p, true);
			p.sendMessage(Lang.YOU_GOT_BLUE_TEAM.toString());
			SignManager.getManager().updateSigns(a.getName());
			break;

		default:
			break;
		}

	}

	/**
	 * Blue is chosen only when it has strictly fewer players, so ties go to red: 2 blue and 2 red
	 * gives "RED", while 1 blue and 2 red gives "BLUE".
	 */
	public String getTeamWithLeastPlayers(String arenaName) {
		Arena a = getManager().getArena(arenaName);
		if (a.getBluePlayers().size() < a.getRedPlayers().size()) {
			return "BLUE";
		}

		return "RED";
	}

	public void addPlayers(Player p, final String arenaName) {
		// getMainLobby returns null only when reading it throws, and in that case joining is
		// refused with an error.
		if (getMainLobby() != null) {
			if (p.isInsideVehicle()) {
				p.leaveVehicle();
			}
			if (p.isSleeping()) {
				p.kickPlayer(Lang.JOINED_FROM_BED.toString());
				return;
			}

			if (getArena(arenaName) != null) {
				final Arena a = getArena(arenaName);
				switch (a.getArenaStatus()) {
				case WAITING:
					// Runs before the lobby location check, so the inventory is saved even when
					// the lobby location is null.
					InventoryManager.saveInventory(p);
					if (a.getLobbyLocation() != null) {
						p.teleport(a.getLobbyLocation());
						ItemStack item = new ItemStack(Material.NETHER_STAR, 1);
						ItemMeta im = item.getItemMeta();
						// Turns the "&" colour codes into the section sign that chat formatting
						// uses.
						im.setDisplayName("&7Selecciona tu Equipo".replace("&",
								"§"));
						item.setItemMeta(im);
						p.getInventory().setItem(0, item);
						a.getPlayers().add(p.getName());
						a.getLobbyPlayers().add(p.getName());
						// Counted after the add. With minPlayers 4 and three players already
						// present, the fourth join gives 4 - 4 = 0, and startArena runs if no
						// countdown is already running.
						int playersLeft = a.getMinPlayers()
								- a.getPlayers().size();
						a.sendRawMessage(Lang.JOINED_GAME
								.toString()
								.replace("{player}", p.getName())
								.replace("{size}",
										a.getPlayers().size() + "")
								.replace("{max_players}",
										a.getMaxPlayers() + ""));

						p.updateInventory();
						SignManager.getManager().updateSigns(a.getName());
						// Once the count equals maxPlayers, later joins reach the FULL case;
						// removePlayer sets the arena back to WAITING.
						if (a.getPlayers().size() == a.getMaxPlayers()) {
							a.setArenaStatus(Status.FULL);
						}

						if (playersLeft == 0 && !a.runningCountdown()) {
							startArena(arenaName);
						}
						break;
					}
					break;
				case IN_GAME:
					// The "Spectators" boolean in the main config decides whether a late joiner
					// watches or enters a team directly.
					if (FileManager.getInstance().getConfig()
							.getYamlConfiguration().getBoolean("Spectators")) {
						addSpectator(p, arenaName);
					} else {
						addInGamePlayer(p, arenaName);
					}
					break;

				case FULL:
					p.sendMessage(ChatColor.RED + Lang.FULL_ARENA.toString());
					break;

				case RESTARTING:
					MessageManager.getInstance().sendMessage(p,
							Lang.TRIED_TO_JOIN_WHILE_RESTART);
					break;

				default:
					break;
				}

			} else {
				p.sendMessage(ChatColor.RED + Lang.ARENA_NOT_FOUND.toString());
				return;
			}

		} else {
			MessageManager.getInstance().sendRawErrorMessage(p,
					"The main lobby isn't set!");
		}
	}

	/**
	 * Only the players list is checked, so spectators do not count as in game; names are compared
	 * ignoring case.
	 */
	public boolean isInGame(Player p) {
		for (Arena a : Arena.arenaObjects) {
			for (String s : a.getPlayers()) {
				if (p.getName().equalsIgnoreCase(s)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Uses the first arena that lists p. If p is blue, p2 must also be blue; otherwise the red
	 * list is checked, including when p is only in the lobby. Returns false when p is in no arena.
	 */
	public boolean isTeam(Player p, Player p2) {
		for (Arena a : Arena.arenaObjects) {
			for (String s : a.getPlayers()) {
				if (p.getName().equalsIgnoreCase(s)) {
					if (a.getBluePlayers().contains(p.getName())) {
						return a.getBluePlayers().contains(p2.getName());
					}
					return a.getRedPlayers().contains(p2.getName());
				}
			}

		}
		return false;
	}

	/**
	 * Static lookup by player name, ignoring case; returns null when the player is in no arena's
	 * players list.
	 */
	public static Arena get(Player p) {
		for (Arena a : Arena.arenaObjects) {
			for (String s : a.getPlayers()) {
				if (p.getName().equalsIgnoreCase(s)) {
					return a;
				}
			}

		}
		return null;
	}

	/**
	 * The player must currently be spectating, because getSpectatorArena's result is used without
	 * a null check; each arena player name is passed to Bukkit.getPlayer and showPlayer is called
	 * on the result.
	 */
	public void removeSpectator(Player p) {
		for (String s : getSpectatorArena(p).getPlayers()) {
			Bukkit.getPlayer(s).showPlayer(p);
		}
		Arena arena = getSpectatorArena(p);
		// Restores the inventory saved by addSpectator, then removes the board and the spectator
		// entry.
		InventoryManager.restoreInventory(p);
		arena.removeBoard(p);
		arena.getSpectators().remove(p.getName());
	}

	public void removePlayer(Player p) {
		if (p != null) {
			Arena a = get(p);
			// Clearing first means arena items are gone before the saved inventory is put back.
			p.getInventory().clear();
			InventoryManager.restoreInventory(p);

			// Makes every spectator visible to the leaving player again, and refreshes the
			// spectator menu once for each spectator.
			for (String s : a.getSpectators()) {
				p.showPlayer(Bukkit.getPlayer(s));
				a.getSpecMenu().updateAllInvs();
			}

			a.getPlayers().remove(p.getName());
			if (a.getBluePlayers().contains(p.getName())) {
				a.getBluePlayers().remove(p.getName());

			}
			if (a.getRedPlayers().contains(p.getName())) {
				a.getRedPlayers().remove(p.getName());

			}
			if (a.getLobbyPlayers().contains(p.getName())) {
				a.getLobbyPlayers().remove(p.getName());
			}
			// A departure can only lower the count below maxPlayers, so a FULL arena returns to
			// WAITING and accepts joins again.
			if (a.getPlayers().size() != a.getMaxPlayers()) {
				if (a.getArenaStatus() == Status.FULL) {
					a.setArenaStatus(Status.WAITING);
				}
			}

			SignManager.getManager().updateSigns(a.getName());
			a.removeBoard(p);
			// Counted after the removals. With minPlayers 4 and three players left, 3 < 4, so the
			// countdown is cancelled.
			int totalPlayers = a.getLobbyPlayers().size()
					+ a.getBluePlayers().size() + a.getRedPlayers().size();

			NametagAPI.setPrefix(p.getName(), ChatColor.RESET + "");

			// During a game, the minimum-player check is skipped; the arena ends only when exactly
			// one player remains.
			if (a.getArenaStatus() == Status.IN_GAME) {
				if (a.getPlayers().size() == 1) {
					a.sendMessage(Lang.LAST_PLAYER_LEFT);
					endArena(a);
				}
				return;
			}
			if (totalPlayers < a.getMinPlayers()) {
				CountdownManager.cancelTask(a);
				a.setArenaStatus(Status.WAITING);
			}
		}
	}

	/**
	 * Starts a 50-second countdown, and only when at least two players are present, whatever
	 * minPlayers is.
	 */
	public void startArena(final String arenaName) {
		if (getArena(arenaName) != null) {
			final Arena a = getArena(arenaName);
			if (a.getPlayers().size() >= 2) {
				CountdownManager.startGame(50, a);
			}
		}
	}

	/**
	 * Cancels any running countdown before starting a 10-second one, so two countdowns never run
	 * side by side; an arena already IN_GAME is refused.
	 */
	public void forceStartArena(String arenaName, CommandSender s) {
		Arena a = getArena(arenaName);
		if (a.getPlayers().size() >= 2) {
			if (a.getArenaStatus() != Status.IN_GAME) {
				MessageManager.getInstance().sendMessage(s,
						Lang.FORCE_STARTING);
				CountdownManager.cancelTask(a);
				CountdownManager.startGame(10, a);
			} else {
				MessageManager.getInstance().sendErrorMessage(s,
						Lang.ARENA_STARTED_WHEN_FORCE_START);
			}

		} else {
			MessageManager.getInstance().sendErrorMessage(s,
					Lang.MINIMUM_REQUIRED_NOT_REACHED);
		}
	}

	/**
	 * Ends the arena only when it is IN_GAME, telling both the sender and the arena players; in
	 * any other status the sender gets an error.
	 */
	public void forceEndArena(String arenaName, Player p) {
		Arena a = getArena(arenaName);
		if (a.getArenaStatus() == Status.IN_GAME) {
			MessageManager.getInstance().sendMessage(p, Lang.FORCE_ENDING);
			a.sendMessage(Lang.FORCE_END_KICKED);

			endArena(a);
		} else {
			MessageManager.getInstance().sendErrorMessage(p,
					Lang.FORCE_START_ERROR);
		}
	}

	/**
	 * Ends the arena with forced set to false, which is passed on to rollback.
	 */
	public void endArena(Arena a) {
		endArena(a, false);
	}

	public void endArena(Arena arena, boolean forced) {
		// RESTARTING is set first, so anyone joining during the rollback gets the restart message
		// in addPlayers.
		arena.setArenaStatus(Status.RESTARTING);

		if (arena.runningCountdown()) {
			CountdownManager.cancelTask(arena);
		}
		arena.endArena();
		arena.rollback(forced);
		// Both values are reset to 0 after the rollback, so the next game starts from zero.
		arena.setPuntosAzul(0);
		arena.setPuntosRojo(0);
	}

	public void loadArenas() {
		FileManager fm = FileManager.getInstance();
		FileConfiguration fc = fm.getGameData().getYamlConfiguration();
		File f = new File("plugins/TheTowers/schematics/");

		// mkdir creates only the final folder, relative to the server's working directory. If the
		// folder was missing and arena data exists, that data is deleted and the game data is
		// saved.
		if (!f.exists()) {
			f.mkdir();
			if (fc.getString("arenas") != null) {
				TheTowers.main.log(ChatColor.RED
						+ "Old arenas aren't compatible.");
				TheTowers.main
						.log(ChatColor.RED
								+ "The way they are rollbacked have been changed.");
				TheTowers.main
						.log(ChatColor.RED
								+ "In order to make them work, you have to create new ones.");
				TheTowers.main.log(ChatColor.RED + "Deleting arenas...");
				fc.set("arenas", null);
				TheTowers.main
						.log(ChatColor.RED
								+ "Sorry, there was no workaround as when you create an arena.");
				TheTowers.main
						.log(ChatColor.RED
								+ "A schematic is saved when you create an arena,");
				TheTowers.main
						.log(ChatColor.RED
								+ "and there is no way to save one without a player.");
				fm.getGameData().save();
			}
		}

		// Each key under "arenas" becomes one Arena; every value is read from
		// "arenas.<key>.<field>".
		if (fc.getString("arenas") != null) {
			for (String keys : fc.getConfigurationSection("arenas").getKeys(
					false)) {

				// Lobby
				World lobbyWorld = Bukkit.getWorld(fc.getString("arenas."
						+ keys + ".lobby.world"));
				int lobbyX = fc.getInt("arenas." + keys + ".lobby.x");
				int lobbyY = fc.getInt("arenas." + keys + ".lobby.y");
				int lobbyZ = fc.getInt("arenas." + keys + ".lobby.z");
				// Pitch and yaw are read with getInt, so a saved float is cut to a whole number: a
				// yaw of 90.5 loads as 90.
				float lobbyPitch = fc.getInt("arenas." + keys + ".lobby.pitch");
				float lobbyYaw = fc.getInt("arenas." + keys + ".lobby.yaw");
				Location lobbyLocation = new Location(lobbyWorld, lobbyX,
						lobbyY, lobbyZ, lobbyYaw, lobbyPitch);

				// Red spawn
				World redSpawnWorld = Bukkit.getWorld(fc.getString("arenas."
						+ keys + ".redspawn.world"));
				// Coordinates were saved as block integers, so the rebuilt location sits on the
				// block corner, not the exact point that was saved.
				int redSpawnX = fc.getInt("arenas." + keys + ".redspawn.x");
				int redSpawnY = fc.getInt("arenas." + keys + ".redspawn.y");
				int redSpawnZ = fc.getInt("arenas." + keys + ".redspawn.z");
				float redSpawnPitch = fc.getInt("arenas." + keys
						+ ".redspawn.pitch");
				float redSpawnYaw = fc
						.getInt("arenas." + keys + ".redspawn.yaw");
				Location redSpawnLocation = new Location(redSpawnWorld,
						redSpawnX, redSpawnY, redSpawnZ, redSpawnYaw,
						redSpawnPitch);

				// Blue spawn
				World blueSpawnWorld = Bukkit.getWorld(fc.getString("arenas."
						+ keys + ".bluespawn.world"));
				int blueSpawnX = fc.getInt("arenas." + keys + ".bluespawn.x");
				int blueSpawnY = fc.getInt("arenas." + keys + ".bluespawn.y");
				int blueSpawnZ = fc.getInt("arenas." + keys + ".bluespawn.z");
				float blueSpawnPitch = fc.getInt("arenas." + keys
						+ ".bluespawn.pitch");
				float blueSpawnYaw = fc.getInt("arenas." + keys
						+ ".bluespawn.yaw");
				Location blueSpawnLocation = new Location(blueSpawnWorld,
						blueSpawnX, blueSpawnY, blueSpawnZ, blueSpawnYaw,
						blueSpawnPitch);

				// Players
				int maxPlayers = fc
						.getInt("arenas." + keys + ".maxplayers");
				// maxplayers and minplayers are read with getInt, so a missing key gives 0.
				int minPlayers = fc
						.getInt("arenas." + keys + ".minplayers");

				// Build a selection
				CuboidSelection blue = getSelection(fc, keys, "blueMinPoint",
						"blueMaxPoint");
				// Each selection is rebuilt from its own min/max point pair, with the same key
				// names that createArena passes to saveSelection.
				CuboidSelection red = getSelection(fc, keys, "redMinPoint",
						"redMaxPoint");
				CuboidSelection arena = getSelection(fc, keys, "arenaMinPoint",
						"arenaMaxPoint");
				
				Location xpLocation = getLocation(fc, "arenas." + keys,
						"xpspawnlocation");
				Location ironLocation = getLocation(fc, "arenas." + keys,
						"ironspawnlocation");
				Location specLocation = getLocation(fc, "arenas." + keys,
						"spectator");

				// Make the arena
				new Arena(keys, lobbyLocation, blueSpawnLocation,
						redSpawnLocation, maxPlayers, minPlayers, blue, red,
						arena, xpLocation, ironLocation, specLocation);

			}
		}
	}

	/**
	 * Reads "mainlobby.lobby" from the main config, not from game data. getLocation always builds
	 * a Location, so null comes only from an exception.
	 */
	public Location getMainLobby() {
		try {
			return getLocation(
					FileManager.getInstance().getConfig()
							.getYamlConfiguration(), "mainlobby", "lobby");
		} catch (Exception ex) {
			return null;
		}
	}

	public void createArena(String arenaName, Location lobby, Location blueS,
			Location redS, CuboidSelection blue, CuboidSelection red,
			CuboidSelection arena, Integer maxplayers, Integer minPlayers,
			Location xpLocation, Location ironLocation, Location specLocation) {
		// An arena with the same name is replaced in memory, as its keys are on disk below.
		Arena.arenaObjects.remove(getArena(arenaName));
		// Built before anything is written to disk, so the in-memory arena exists even if saving
		// fails later.
		new Arena(arenaName, lobby, blueS, redS, maxplayers,
				minPlayers, blue, red, arena, xpLocation, ironLocation, specLocation);
		FileManager fm = FileManager.getInstance();
		FileConfiguration fc = fm.getGameData().getYamlConfiguration();
		// Clears the whole section first, so keys from an earlier arena with the same name do not
		// survive.
		fc.set("arenas." + arenaName, null);
		// The path ends with a dot, so the save helpers append keys directly, for example
		// "arenas.a.lobby.x".
		String path = "arenas." + arenaName + ".";
		saveLocation(fc, path, lobby, "lobby");
		saveLocation(fc, path, specLocation, "spectator");
		saveLocation(fc, path, blueS, "bluespawn");
		saveLocation(fc, path, redS, "redspawn");
		saveLocation(fc, path, xpLocation, "xpspawnlocation");
		saveLocation(fc, path, ironLocation, "ironspawnlocation");
		fc.set(path + "maxplayers", maxplayers);
		fc.set(path + "minplayers", minPlayers);
		saveSelection(fc, path, blue, "blueMinPoint", "blueMaxPoint");
		saveSelection(fc, path, red, "redMinPoint", "redMaxPoint");
		saveSelection(fc, path, arena, "arenaMinPoint", "arenaMaxPoint");

		FileManager.getInstance().saveConfig();
	}

	/**
	 * The "arenas." prefix is built in here. The selection takes the min point's world; the max
	 * point's world is only used for its Location.
	 */
	public CuboidSelection getSelection(FileConfiguration fc, String keys,
			String minPoint, String maxPoint) {
		World minPointWorld = Bukkit.getWorld(fc.getString("arenas." + keys
				+ "." + minPoint + ".world"));
		int minPointX = fc.getInt("arenas." + keys + "." + minPoint + ".x");
		int minPointY = fc.getInt("arenas." + keys + "." + minPoint + ".y");
		int minPointZ = fc.getInt("arenas." + keys + "." + minPoint + ".z");
		Location minPointLocation = new Location(minPointWorld, minPointX,
				minPointY, minPointZ);

		World maxPointWorld = Bukkit.getWorld(fc.getString("arenas." + keys
				+ "." + maxPoint + ".world"));
		int maxPointX = fc.getInt("arenas." + keys + "." + maxPoint + ".x");
		int maxPointY = fc.getInt("arenas." + keys + "." + maxPoint + ".y");
		int maxPointZ = fc.getInt("arenas." + keys + "." + maxPoint + ".z");
		Location maxPointLocation = new Location(maxPointWorld, maxPointX,
				maxPointY, maxPointZ);
		return new CuboidSelection(minPointWorld, minPointLocation,
				maxPointLocation);
	}

	/**
	 * The path is passed without a trailing dot and a dot is added: ("arenas.a", "lobby") reads
	 * "arenas.a.lobby.x", the same key that saveLocation(fc, "arenas.a.", loc, "lobby") writes.
	 */
	public Location getLocation(FileConfiguration fc, String path, String s) {
		World world = Bukkit.getWorld(fc.getString(path + "." + s + ".world"));
		int x = fc.getInt(path + "." + s + ".x");
		int y = fc.getInt(path + "." + s + ".y");
		int z = fc.getInt(path + "." + s + ".z");
		float pitch = fc.getInt(path + "." + s + ".pitch");
		float yaw = fc.getInt(path + "." + s + ".yaw");
		return new Location(world, x, y, z, yaw, pitch);
	}

	/**
	 * Only block coordinates and world names are stored, with no pitch or yaw; getSelection reads
	 * the same keys back.
	 */
	public void saveSelection(FileConfiguration fc, String path,
			CuboidSelection selection, String minPointString,
			String maxPointString) {
		Location minPoint = selection.getMinimumPoint();
		Location maxPoint = selection.getMaximumPoint();
		int minX = minPoint.getBlockX();
		int minY = minPoint.getBlockY();
		int minZ = minPoint.getBlockZ();
		int maxX = maxPoint.getBlockX();
		int maxY = maxPoint.getBlockY();
		int maxZ = maxPoint.getBlockZ();
		fc.set(path + minPointString + ".world", minPoint.getWorld()
				.getName());
		fc.set(path + minPointString + ".x", minX);
		fc.set(path + minPointString + ".y", minY);
		fc.set(path + minPointString + ".z", minZ);
		fc.set(path + maxPointString + ".world", maxPoint.getWorld()
				.getName());
		fc.set(path + maxPointString + ".x", maxX);
		fc.set(path + maxPointString + ".y", maxY);
		fc.set(path + maxPointString + ".z", maxZ);

	}

	public void saveLocation(FileConfiguration fc, String path,
			Location location, String key) {
		// getBlockX floors, so x = -3.7 is stored as -4 and x = 3.7 as 3.
		int X = location.getBlockX();
		int Y = location.getBlockY();
		int Z = location.getBlockZ();
		// Pitch and yaw are stored as floats, but getLocation reads them back as integers.
		float pitch = location.getPitch();
		float yaw = location.getYaw();
		String worldString = location.getWorld().getName();
		fc.set(path + key + ".world", worldString);
		fc.set(path + key + ".x", X);
		fc.set(path + key + ".y", Y);
		fc.set(path + key + ".z", Z);
		fc.set(path + key + ".pitch", pitch);
		fc.set(path + key + ".yaw", yaw);
	}

}
