package com.fenrelin.thetowers.commands.admin;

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
	}

}
