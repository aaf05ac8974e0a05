/*
 * Blocks commands typed by arena players and spectators unless they are the plug-in's own or named
 * in the config's AllowedCommands list, which matches without case.
 */
package com.fenrelin.thetowers.listeners;

import com.fenrelin.thetowers.managers.ArenaManager;
import com.fenrelin.thetowers.managers.FileManager;
import com.fenrelin.thetowers.managers.MessageManager;
import com.fenrelin.thetowers.util.Lang;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PlayerCommandPreprocessListener implements Listener
{
	@EventHandler
	public void Command(PlayerCommandPreprocessEvent event)
	{
		Player player = event.getPlayer();
		// Players outside any arena may run anything.
		if (!ArenaManager.getManager().isInGame(player) && !ArenaManager.getManager().isSpectating(player))
		{
			return;
		}
		// The first word without its "/": "/tell bob hi" gives "tell". Case does not matter.
		String command = event.getMessage().split(" ")[0];
		String name = command.substring(1);
		if (name.equalsIgnoreCase("tt") || name.equalsIgnoreCase("thetowers"))
		{
			return;
		}
		// Entries are compared with the name after its slash, so they are listed without one, as
		// in tell.
		for (String allowed : FileManager.getInstance().getConfig().getYamlConfiguration().getStringList("AllowedCommands"))
		{
			if (allowed.equalsIgnoreCase(name))
			{
				return;
			}
		}
		event.setCancelled(true);
		// The message shows the command with its slash.
		MessageManager.getInstance().sendRawErrorMessage(player, Lang.COMMAND_ERROR.toString().replace("{command}", command));
	}
}
