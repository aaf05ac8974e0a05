package com.fenrelin.thetowers.commands.user;

import com.fenrelin.thetowers.managers.ArenaManager;
import com.fenrelin.thetowers.managers.MessageManager;
import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.Permissions;
import com.fenrelin.thetowers.util.TheTowersUserCommand;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class join extends TheTowersUserCommand {

	/**
	 * Its alias is its own name, since CommandManager matches every command's alias.
	 */
	public join() {
		super("join", Lang.JOIN_DESC, "<arena>", new Permissions().user, true, "join");
	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		Player player = (Player) sender;
		if (args.length == 0) {
			MessageManager.getInstance().sendInsufficientArgs(sender, "join", "<arena>");
		} else if (ArenaManager.getManager().isInGame(player) || ArenaManager.getManager().isSpectating(player)) {
			MessageManager.getInstance().sendErrorMessage(sender, Lang.LEAVE_CURRENT_ARENA);
		} else {
			// addPlayers answers for the main lobby, unknown names and the arena's status.
			ArenaManager.getManager().addPlayers(player, args[0]);
		}
	}

}
