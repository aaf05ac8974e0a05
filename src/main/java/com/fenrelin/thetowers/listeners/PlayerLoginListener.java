/*
 * In BungeeCord mode, refuses logins while the arena named by ArenaToJoin is full or restarting,
 * using a message from Lang. Players who get through are placed into that arena by the join
 * listener. A missing arena switches the option off and saves the config, the same way the join
 * listener does.
 */
package com.fenrelin.thetowers.listeners;

import com.fenrelin.thetowers.core.TheTowers;
import com.fenrelin.thetowers.managers.ArenaManager;
import com.fenrelin.thetowers.managers.FileManager;
import com.fenrelin.thetowers.util.Arena;
import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.Status;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerLoginEvent.Result;

public class PlayerLoginListener implements Listener
{

	@EventHandler(priority = EventPriority.NORMAL)
	public void playerLogin(PlayerLoginEvent e)
	{
		if (FileManager.getInstance().getConfig().getYamlConfiguration().getBoolean("BungeeCord"))
		{
			Arena a = ArenaManager
					.getManager()
					.getArena(
							FileManager.getInstance().getConfig().getYamlConfiguration()
								.getString("ArenaToJoin"));
			// After this the option stays off, so no further logins are checked until it is set
			// again.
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
				// Both refusals use Result.KICK_FULL. Any other status, including in-game, lets
				// the login through.
				if (a.getArenaStatus() == Status.FULL)
				{
					e.disallow(Result.KICK_FULL, Lang.FULL_ARENA.toString());
				}
				else if (a.getArenaStatus() == Status.RESTARTING)
				{
					e.disallow(Result.KICK_FULL, Lang.TRIED_TO_JOIN_WHILE_RESTART.toString());
				}
			}
		}

	}

}
