/*
 * Handles the admin "forcestart" subcommand. A name that ArenaManager resolves to an arena is
 * passed, together with the sender, to forceStartArena. A missing or unknown name gets an error
 * followed by the list of all arena names from Arena.arenaObjects.
 */
package com.fenrelin.thetowers.commands.admin;

import com.fenrelin.thetowers.managers.ArenaManager;
import com.fenrelin.thetowers.managers.MessageManager;
import com.fenrelin.thetowers.util.Arena;
import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.Permissions;
import com.fenrelin.thetowers.util.TheTowersAdminCommand;

import org.bukkit.command.CommandSender;

public class forceStart extends TheTowersAdminCommand
{
	public forceStart()
	{
		super("forcestart", Lang.FORCE_START_DESC, null, new Permissions().admin, true);
	}

	@Override
	public void onCommand(CommandSender sender, String[] args)
	{
		if (args.length == 0)
		{
			MessageManager.getInstance().sendInsufficientArgs(sender, "forcestart", "<ArenaName>");
			
			StringBuilder arenaNames = new StringBuilder(Lang.AVAILABLE_ARENAS.toString());
			
			// Names are joined with ", ", and the full stop is added once x reaches the arena
			// count.
			int x = 0;
			for (Arena arena : Arena.arenaObjects)
			{
				++x;
				arenaNames.append(arena.getName() + ((x != Arena.arenaObjects.size()) ? ", " : "."));
			}
			
			MessageManager.getInstance().sendRawMessage(sender, arenaNames.toString());
			return;
		}
		String arenaName = args[0];
		if (ArenaManager.getManager().getArena(arenaName) == null)
		{
			MessageManager.getInstance().sendErrorMessage(sender, Lang.INVALID_ARENA);
			
			StringBuilder arenaNames = new StringBuilder(Lang.AVAILABLE_ARENAS.toString());
			
			int x = 0;
			for (Arena arena : Arena.arenaObjects)
			{
				++x;
				arenaNames.append(arena.getName() + ((x != Arena.arenaObjects.size()) ? ", " : "."));
			}
			
			MessageManager.getInstance().sendRawMessage(sender, arenaNames.toString());
			return;
		}
		
		// The name is passed on rather than the Arena object, and this class sends no success
		// message of its own.
		ArenaManager.getManager().forceStartArena(arenaName, sender);
	}
}
