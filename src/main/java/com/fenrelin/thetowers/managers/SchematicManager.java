package com.fenrelin.thetowers.managers;

import com.fenrelin.thetowers.core.TheTowers;
import com.fenrelin.thetowers.util.SchematicException;
import com.fenrelin.thetowers.util.SchematicTask;
import com.sk89q.worldedit.CuboidClipboard;
import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.bukkit.BukkitWorld;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Saves, renames and loads the arenas' schematics in plugins/TheTowers/schematics/. Failures are
 * logged, not thrown, except by renameTempSchematic.
 */
public class SchematicManager {

	private static SchematicManager instance;
	private File folder;

	public SchematicManager(TheTowers plugin) {
		folder = new File(plugin.getDataFolder(), "schematics");
		instance = this;
	}

	public static SchematicManager getSchemManager() {
		return instance;
	}

	private File getFile(String name) {
		return new File(folder, name + ".schematic");
	}

	/**
	 * Saves the player's WorldEdit clipboard as name.schematic, then sends the player back.
	 */
	public void saveSchematic(Player player, String name, Location back) {
		try {
			folder.mkdirs();
			TheTowers.main.getWorldEdit().getSession(player).getClipboard().saveSchematic(getFile(name));
		} catch (Exception e) {
			TheTowers.main.log(ChatColor.RED + "Could not save schematic " + name + ": " + e);
		}
		player.teleport(back);
	}

	/**
	 * TemporarySchematic<player> becomes the arena's schematic, replacing an older one.
	 */
	public void renameTempSchematic(String player, String arena) throws SchematicException {
		try {
			Files.move(getFile("TemporarySchematic" + player).toPath(), getFile(arena).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new SchematicException("Could not rename the temporary schematic of " + player + " to " + arena + ": " + e);
		}
	}

	/**
	 * Restores the arena's blocks; origin is the point the copy was taken from.
	 */
	public void loadArea(World world, String arena, Vector origin, boolean reloadConfig) {
		try {
			CuboidClipboard cc = CuboidClipboard.loadSchematic(getFile(arena));
			// The clipboard's (0,0,0) goes to origin + offset, where it was copied from.
			new SchematicTask(cc, world, new EditSession(new BukkitWorld(world), -1), origin.add(cc.getOffset()),
					origin, reloadConfig, System.currentTimeMillis(), arena);
		} catch (Exception e) {
			TheTowers.main.log(ChatColor.RED + "Could not load the schematic of arena " + arena + ": " + e);
		}
	}
}
