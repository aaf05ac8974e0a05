/*
 * Handles the admin "reload" subcommand. It reloads the configuration through FileManager, then
 * for each arena sends a reload notice, ends the arena and marks it RESTARTING.
 */
package com.fenrelin.thetowers.commands.admin;

import com.fenrelin.thetowers.managers.ArenaManager;
import com.fenrelin.thetowers.managers.FileManager;
import com.fenrelin.thetowers.managers.MessageManager;
import com.fenrelin.thetowers.util.Arena;
import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.Permissions;
import com.fenrelin.thetowers.util.Status;
import com.fenrelin.thetowers.util.TheTowersAdminCommand;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class reload extends TheTowersAdminCommand 
{
	public reload() 
	{
		super("reload", Lang.RELOAD_DESC, null, new Permissions().admin, true);
	}
	/**
	 * The last sender is kept in a static field, so other code can reach it after this call
	 * returns; each reload overwrites it.
	 */
	public static CommandSender sender;
	@Override
	public void onCommand(CommandSender sender, String[] args) 
	{		
		FileManager.getInstance().reloadConfig();
				
		reload.sender = sender;
		
		// Only the first arena ended gets true; every later one gets false, because the flag is
		// cleared after the first endArena call.
		boolean hasAnnounced = true;
		
		for (Arena arena : Arena.arenaObjects)
		{
			arena.sendMessage(Lang.THERE_WAS_A_RELOAD);
			
			ArenaManager.getManager().endArena(arena, hasAnnounced);
			
			hasAnnounced = false;
			// The status is set after endArena returns, so RESTARTING is the status the arena
			// holds when the loop moves on.
			arena.setArenaStatus(Status.RESTARTING);
		}
		// With no arena there is no rollback to tell the sender, so it is told here.
		if (hasAnnounced)
		{
			MessageManager.getInstance().sendRawMessage(sender, ChatColor.GREEN + Lang.RELOAD_COMPLETE.toString());
		}
	}
	
}
