/*
 * On each join, players with the setup permission are told about a newer plugin version when the
 * update flag is set. When the BungeeCord config option is on, the player is also put straight
 * into the arena named by ArenaToJoin. If that arena cannot be found, the option is switched off
 * and the config saved, so later joins skip the lookup.
 */
package com.fenrelin.thetowers.listeners;

import com.fenrelin.thetowers.core.TheTowers;
import com.fenrelin.thetowers.managers.ArenaManager;
import com.fenrelin.thetowers.managers.FileManager;
import com.fenrelin.thetowers.util.Arena;
import com.fenrelin.thetowers.util.Permissions;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener
{

	@EventHandler(priority = EventPriority.NORMAL)
	public void latePlayerJoin(PlayerJoinEvent e)
	{
		Player player = e.getPlayer();

		if (player.hasPermission(new Permissions().setup) && TheTowers.updateAvailable)
		{
			// The 20-tick delay, one second at the normal 20 ticks per second, sends the notice
			// after the join event rather than during it.
			Bukkit.getScheduler().runTaskLater(TheTowers.main, new Runnable()
			{
				public void run()
				{
					player.sendMessage(ChatColor.GREEN + "A new version of TheTowers is Out!");
					player.sendMessage(ChatColor.GREEN + "Version "
							+ TheTowers.version + ", current version running is version "
							+ TheTowers.main.getDescription().getVersion());
					player.sendMessage(ChatColor.GREEN + "It is recommended to update ;)");
				}
			}, 20L);
		}

		// The same option and arena name are checked at login, which can refuse the player before
		// this handler runs.
		if (FileManager.getInstance().getConfig().getYamlConfiguration().getBoolean("BungeeCord"))
		{
			Arena a = ArenaManager
					.getManager()
					.getArena(
							FileManager.getInstance().getConfig().getYamlConfiguration()
								.getString("ArenaToJoin"));
			// A missing arena disables BungeeCord mode in the saved config, and this player is not
			// added to any arena.
			if (a == null)
			{
				TheTowers.main.log(ChatColor.RED + "BungeeCord option is enabled but the arena does not exist");
				TheTowers.main.log("Setting bungeecord support to false...");
				FileManager.getInstance().getConfig().getYamlConfiguration()
					.set("BungeeCord", false);
				FileManager.getInstance().getConfig().save();
				TheTowers.main.log("BungeeCord support has been disabled!");
				TheTowers.main.log("If you wish to use bungeecord support, please configure this correctly.");
			}
			else
			{
				// Players are added to the arena by its name, not by the Arena object.
				ArenaManager.getManager().addPlayers(player, a.getName());
			}
		}

	}

}
