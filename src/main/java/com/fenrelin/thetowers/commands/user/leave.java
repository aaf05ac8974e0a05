package com.fenrelin.thetowers.commands.user;

import com.fenrelin.thetowers.managers.ArenaManager;
import com.fenrelin.thetowers.managers.MessageManager;
import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.Permissions;
import com.fenrelin.thetowers.util.TheTowersUserCommand;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class leave extends TheTowersUserCommand {

	/**
	 * Its alias is its own name, since CommandManager matches every command's alias.
	 */
	public leave() {
		super("leave", Lang.LEAVE_DESC, null, new Permissions().user, true, "leave");
	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		Player player = (Player) sender;
		// Either way the saved inventory is given back at the main lobby.
		if (ArenaManager.getManager().isInGame(player)) {
			ArenaManager.getManager().removePlayer(player);
		} else if (ArenaManager.getManager().isSpectating(player)) {
			ArenaManager.getManager().removeSpectator(player);
		} else {
			MessageManager.getInstance().sendErrorMessage(sender, Lang.NOT_IN_ARENA);
		}
	}

}
