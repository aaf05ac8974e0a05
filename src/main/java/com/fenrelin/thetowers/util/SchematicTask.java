/*
 * Restores an arena region from a WorldEdit clipboard in timed batches. The constructor copies
 * every clipboard block and its relative coordinates into two parallel lists and starts the chain
 * at once. rollbackDelay sets each target position to air, then pasteDelay writes the saved
 * non-air blocks back through the edit session, and each schedules its next batch 20 ticks later.
 * finish pastes the tile entities, then either reloads arenas and signs or marks the arena
 * waiting, logs the elapsed time and releases the task's references.
 */
package com.fenrelin.thetowers.util;

import com.fenrelin.thetowers.commands.admin.reload;
import com.fenrelin.thetowers.core.TheTowers;
import com.fenrelin.thetowers.managers.ArenaManager;
import com.fenrelin.thetowers.managers.FileManager;
import com.fenrelin.thetowers.managers.MessageManager;
import com.fenrelin.thetowers.managers.SignManager;
import com.sk89q.worldedit.CuboidClipboard;
import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.MaxChangedBlocksException;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.blocks.BaseBlock;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class SchematicTask {

	private CuboidClipboard cc;
	private EditSession session;

	private Vector origin;
	private boolean reloadConfig;
	private long currentTime;
	private String arena;
	private Vector offset;
	
	/**
	 * blocks and blockCoords share indexes: entry i of one is the block found at the offsets
	 * stored in entry i of the other.
	 */
	private ArrayList<BaseBlock> blocks;
	private ArrayList<int[]> blockCoords;
	
	private World world;

	public SchematicTask(CuboidClipboard cc,  World world, EditSession editSession,
			Vector offset, Vector origin, boolean reloadConfig, long currentTime, String arena) {
		this.world = world;
		this.cc = cc;
		this.session = editSession;
		this.origin = origin;
		this.reloadConfig = reloadConfig;
		this.currentTime = currentTime;
		this.arena = arena;
		this.blocks = new ArrayList<BaseBlock>();
		this.blockCoords = new ArrayList<int[]>();
		this.offset = offset;
		// Walks x, then y, then z, so a 2x2x2 clipboard yields 8 entries ordered (0,0,0), (0,0,1),
		// (0,1,0), (0,1,1), (1,0,0) and so on.
		for(int x = 0; x < cc.getSize().getBlockX(); x++) {
			for(int y = 0;y < cc.getSize().getBlockY(); y++) {
				for(int z = 0;z < cc.getSize().getBlockZ(); z++) {
					blocks.add(cc.getBlock(new Vector(x, y, z)));
					blockCoords.add(new int[]{x, y, z});
				}
			}
		}
		rollbackDelay(0);
		
		
	}
	
	private void finish() {
		Bukkit.getConsoleSender()
				.sendMessage("§aBlocks have been cleared");
		Bukkit.getConsoleSender()
		.sendMessage("§ePasting Tile Entities");
		// Entities go in only after every block batch has been pasted.
		cc.pasteEntities(origin.add(offset));
		Bukkit.getConsoleSender()
		.sendMessage("§aSchematic has been pasted!");
		// A reload waits another 20 ticks, clears the static arena and sign lists, loads both from
		// configuration again and reports to the sender stored by the reload command; otherwise
		// only the named arena is set to WAITING.
		if (reloadConfig) {
			Bukkit.getScheduler().runTaskLater(TheTowers.main,
					new Runnable() {
						public void run() {
							Arena.arenaObjects.clear();
							TheTowersSign.signs.clear();
							ArenaManager.getManager().loadArenas();
							SignManager.getManager().loadSigns();
							MessageManager.getInstance()
									.sendRawMessage(
											reload.sender,
											ChatColor.GREEN
													+ Lang.RELOAD_COMPLETE
															.toString());
						}
					}, 20L);
		} else
			ArenaManager.getManager().getArena(arena)
					.setArenaStatus(Status.WAITING);
		Bukkit.getConsoleSender().sendMessage(
				"§e=== ROLLBACK §aCOMPLETE §e(Took §d"
						+ (System.currentTimeMillis() - currentTime)
						+ "ms§e) ===");
		eat();
	}

	// Clears the area in batches of BlocksPerSecond, one batch per second, then starts pasting
	private void rollbackDelay(int start) {
		int cleared = start;
		// While the plugin is disabled the batch size is one more than the block count, so the
		// loop reaches the end check, and starts pasting, within this call without scheduling.
		int blocksToRollback = TheTowers.isDisabled ? blocks.size() + 1
				: FileManager.getInstance().getConfig().getYamlConfiguration()
						.getInt("BlocksPerSecond");
		for (int x = start; x < blocksToRollback + start; x++) {
			// Past the last block the clearing phase ends and pasting starts from index 0. With
			// 1000 blocks and BlocksPerSecond 300, the calls start at 0, 300, 600 and 900, and the
			// fourth hits this check at 1000.
			if (x >= blocks.size()) {
				TheTowers.main.log(ChatColor.LIGHT_PURPLE + "Cleared " + blocks.size()
						+ " blocks for arena " + arena);
				pasteDelay(0);
				return;
			}
			Block block = world.getBlockAt(blockCoords.get(x)[0] + offset.getBlockX(), blockCoords.get(x)[1] + offset.getBlockY(), blockCoords.get(x)[2] + offset.getBlockZ());
			try {
				// Inventories are emptied before the block is removed; errors reading the block
				// state are ignored so the batch continues.
				if (block.getState() instanceof InventoryHolder) {
					InventoryHolder ih = (InventoryHolder) block.getState();
					Inventory inv = ih.getInventory();
					inv.clear();
				}
			} catch (Exception e) { }
			// Without physics, so blocks above do not fall and attached blocks do not drop as items.
			block.setType(Material.AIR, false);
			cleared++;
		}
		int next = cleared;
		TheTowers.main.log(ChatColor.LIGHT_PURPLE + "Cleared " + next
				+ " blocks so far.");
		Bukkit.getScheduler().runTaskLater(TheTowers.main,
				new Runnable() {
					public void run() {
						rollbackDelay(next);
					}
				}, 20L);
	}
	
	// Pastes the saved blocks back in batches of BlocksPerSecond, one batch per second
	private void pasteDelay(int start) {
		int cleared = start;
		int blocksToRollback = TheTowers.isDisabled ? blocks.size() + 1
				: FileManager.getInstance().getConfig().getYamlConfiguration()
						.getInt("BlocksPerSecond");
		for (int x = start; x < blocksToRollback + start; x++) {
			if (x >= this.blocks.size()) {
				TheTowers.main.log(ChatColor.LIGHT_PURPLE + "Rollbacked "
						+ this.blocks.size() + " blocks for arena " + arena);
				finish();
				return;
			}
			BaseBlock block = this.blocks.get(x);
			Vector loc = new Vector(blockCoords.get(x)[0], blockCoords.get(x)[1], blockCoords.get(x)[2]);
			loc = loc.add(offset);
			// Air entries are skipped because the clearing phase already set every position to
			// air.
			if (!block.isAir())
				try {
					session.setBlock(loc, block);
				} catch (MaxChangedBlocksException e) {
					e.printStackTrace();
				}
			cleared++;
		}
		int next = cleared;
		TheTowers.main
				.log(ChatColor.LIGHT_PURPLE + "Rollbacked " + next
						+ " blocks so far.");
		Bukkit.getScheduler().runTaskLater(TheTowers.main,
				new Runnable() {
					public void run() {
						pasteDelay(next);
					}
				}, 20L);
	}

	/**
	 * Called last in finish, once nothing further reads these fields.
	 */
	private void eat() {
		this.arena = null;
		this.blocks.clear();
		this.blocks = null;
		this.cc = null;
		this.origin = null;
		this.session = null;
	}

}
