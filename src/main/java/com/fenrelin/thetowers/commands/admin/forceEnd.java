/*
 * Handles the admin "forceend" subcommand. Given a name that ArenaManager resolves, it ends that
 * arena and tells the sender. With no argument or an unknown name it sends an error followed by
 * the names of every arena in Arena.arenaObjects, so the sender can choose a valid one.
 */
package com.fenrelin.thetowers.commands.admin;

import com.fenrelin.thetowers.managers.ArenaManager;
import com.fenrelin.thetowers.managers.MessageManager;
import com.fenrelin.thetowers.util.Arena;
import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.Permissions;
import com.fenrelin.thetowers.util.TheTowersAdminCommand;

import org.bukkit.command.CommandSender;

public class forceEnd extends TheTowersAdminCommand
{
	public forceEnd() 
	{
		super("forceend", Lang.FORCE_END_DESC, null, new Permissions().admin, true);
	}

	@Override
	public void onCommand(CommandSender sender, String[] args)
	{
		if (args.length == 0)
		{
			MessageManager.getInstance().sendInsufficientArgs(sender, "forceend", "<ArenaName>");

			StringBuilder arenaNames = new StringBuilder(Lang.AVAILABLE_ARENAS.toString());

			// x counts the names appended so far, so every name but the last is followed by a
			// comma and the last by a full stop. Two arenas a and b give "a, b.", and with no
			// arenas only the header text is sent.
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
		
		// The arena is looked up by name a second time here; any arguments after the name are
		// ignored.
		ArenaManager.getManager().endArena(ArenaManager.getManager().getArena(arenaName));
		MessageManager.getInstance().sendMessage(sender, Lang.FORCE_ENDING);
	}
}
