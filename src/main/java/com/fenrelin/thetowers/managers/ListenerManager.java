/*
 * Registers the plugin's event listeners with the server's PluginManager in one pass, each as a
 * fresh instance owned by the given plugin, and logs a green "Registered ..." line after each
 * registration. The class keeps no state. A second call would register a second full set of
 * listener objects, so each event would reach two instances of the same listener.
 */
package com.fenrelin.thetowers.managers;

import com.fenrelin.thetowers.core.TheTowers;
import com.fenrelin.thetowers.listeners.AsyncPlayerChatListener;
import com.fenrelin.thetowers.listeners.BlockBreakListener;
import com.fenrelin.thetowers.listeners.BlockPlaceListener;
import com.fenrelin.thetowers.listeners.CreatureSpawnListener;
import com.fenrelin.thetowers.listeners.DropItemListener;
import com.fenrelin.thetowers.listeners.EntityDamageByEntityListener;
import com.fenrelin.thetowers.listeners.EntityDamageListener;
import com.fenrelin.thetowers.listeners.FoodLevelChangeListener;
import com.fenrelin.thetowers.listeners.GameModeChangeListener;
import com.fenrelin.thetowers.listeners.PlayerCommandPreprocessListener;
import com.fenrelin.thetowers.listeners.PlayerDeathListener;
import com.fenrelin.thetowers.listeners.PlayerInteractListener;
import com.fenrelin.thetowers.listeners.PlayerJoinListener;
import com.fenrelin.thetowers.listeners.PlayerKickListener;
import com.fenrelin.thetowers.listeners.PlayerLoginListener;
import com.fenrelin.thetowers.listeners.PlayerMoveListener;
import com.fenrelin.thetowers.listeners.PlayerPickupItemListener;
import com.fenrelin.thetowers.listeners.PlayerQuitListener;
import com.fenrelin.thetowers.listeners.PlayerRespawnListener;

import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginManager;

public class ListenerManager {

	/**
	 * TheTowers.main must already be set, because every log call goes through it. If a log call
	 * throws, the listeners registered before it stay registered.
	 */
	public static void registerEvents(TheTowers plugin) {
		final PluginManager pm = plugin.getServer().getPluginManager();

		// Registering with the plugin as owner ties each listener to that plugin, so Bukkit
		// unregisters all of them when the plugin is disabled.
		pm.registerEvents(new PlayerLoginListener(), plugin);
		TheTowers.main.log(ChatColor.GREEN + "Registered PlayerLoginListener");
		pm.registerEvents(new BlockBreakListener(), plugin);
		TheTowers.main.log(ChatColor.GREEN + "Registered BlockBreakListener");
		pm.registerEvents(new PlayerJoinListener(), plugin);
		TheTowers.main.log(ChatColor.GREEN + "Registered PlayerJoinListener");
		pm.registerEvents(new DropItemListener(), plugin);
		TheTowers.main.log(ChatColor.GREEN + "Registered DropItemListener");
		pm.registerEvents(new EntityDamageByEntityListener(), plugin);
		TheTowers.main.log(ChatColor.GREEN + "Registered EntityDamageByEntityListener");
		pm.registerEvents(new EntityDamageListener(), plugin);
		TheTowers.main.log(ChatColor.GREEN + "Registered EntityDamageListener");
		pm.registerEvents(new FoodLevelChangeListener(), plugin);
		TheTowers.main.log(ChatColor.GREEN + "Registered FoodLevelChangeListener");
		pm.registerEvents(new PlayerCommandPreprocessListener(), plugin);
		TheTowers.main.log(ChatColor.GREEN + "Registered PlayerCommandPreprocessListener");
		pm.registerEvents(new PlayerInteractListener(), plugin);
		TheTowers.main.log(ChatColor.GREEN + "Registered PlayerInteractListener");
		pm.registerEvents(new PlayerQuitListener(), plugin);
		TheTowers.main.log(ChatColor.GREEN + "Registered PlayerQuitListener");
		pm.registerEvents(new PlayerKickListener(), plugin);
		TheTowers.main.log(ChatColor.GREEN + "Registered PlayerKickListener");
		// Bukkit can fire this chat event off the main server thread, unlike the other events
		// here, but it is registered the same way.
		pm.registerEvents(new AsyncPlayerChatListener(), plugin);
		TheTowers.main.log(ChatColor.GREEN + "Registered AsyncPlayerChatListener");
		pm.registerEvents(new PlayerDeathListener(), plugin);
		TheTowers.main.log(ChatColor.GREEN + "Registered PlayerDeathListener");
		pm.registerEvents(new PlayerRespawnListener(), plugin);
		TheTowers.main.log(ChatColor.GREEN + "Registered PlayerRespawnListener");
		pm.registerEvents(new PlayerMoveListener(), plugin);
		TheTowers.main.log(ChatColor.GREEN + "Registered PlayerMoveListener");
		pm.registerEvents(new BlockPlaceListener(), plugin);
		TheTowers.main.log(ChatColor.GREEN + "Registered BlockPlaceListener");
		pm.registerEvents(new CreatureSpawnListener(), plugin);
		TheTowers.main.log(ChatColor.GREEN + "Registered CreatureSpawnListener");
		pm.registerEvents(new GameModeChangeListener(), plugin);
		TheTowers.main.log(ChatColor.GREEN + "Registered GameModeChangeListener");
		// Last registration. Each log line is written only after its registerEvents call returns,
		// so if a registration throws, the log shows how far registration got.
		pm.registerEvents(new PlayerPickupItemListener(), plugin);
		TheTowers.main.log(ChatColor.GREEN + "Registered PlayerPickupItemListener");
	}
}
