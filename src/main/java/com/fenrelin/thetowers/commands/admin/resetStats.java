package com.fenrelin.thetowers.commands.admin;

import com.fenrelin.thetowers.managers.MessageManager;
import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.Permissions;
import com.fenrelin.thetowers.util.TheTowersAdminCommand;

import org.bukkit.command.CommandSender;

/**
 * Admin command registered as resetstats with a single player argument.
 */
public class resetStats extends TheTowersAdminCommand {

	public resetStats() {
		super("resetstats", Lang.RESET_STATS_DESC, "<player>", new Permissions().admin, true);
	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		if (args.length < 1) {
			MessageManager.getInstance().sendInsufficientArgs(sender, "resetstats", "<player>");
		} else if (this.getPlayerData().getString(args[0]) == null) {
			// Like add and remove, only a player with an entry in the player data is accepted.
			MessageManager.getInstance().sendRawErrorMessage(sender, Lang.PLAYER_NOT_FOUND.toString().replace("{player}", args[0]));
		} else {
			// Every stat that checkStats shows goes back to 0; like add and remove, nothing is saved here.
			for (String stat : new String[] { "money", "points", "loses", "wins", "deaths" }) {
				this.getPlayerData().set(args[0] + "." + stat, 0);
			}
		}
	}

}
