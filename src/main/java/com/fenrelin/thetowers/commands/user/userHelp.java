/*
 * Prints a paged help list of the user commands passed in, with five commands per page. Each line
 * shows "/tt", the command name, its args when they are not null, and its description.
 */
package com.fenrelin.thetowers.commands.user;

import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.Permissions;
import com.fenrelin.thetowers.util.TheTowersUserCommand;

import java.util.ArrayList;

import org.bukkit.command.CommandSender;

public class userHelp extends TheTowersUserCommand {
	/**
	 * This is the list given to the constructor, not a copy, so commands added to that list later
	 * also appear in the help.
	 */
	private ArrayList<TheTowersUserCommand> cmds;
	public userHelp(ArrayList<TheTowersUserCommand> userCmds) {
		super("help", Lang.HELP_DESC, null, new Permissions().user, true, "h");
		cmds = userCmds;
	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		int helpPage = 0;
		if (args.length == 1) {
			try {
				helpPage = Integer.parseInt(args[0]);
				// Users count pages from 1, while the code counts from 0. Input "2" becomes page
				// 1. Zero, negative numbers and text that is not a number all show the first page.
				if (helpPage > 0) helpPage--; 
				else helpPage = 0;
			} catch (NumberFormatException e) {}
		}
		
		sender.sendMessage("§6§lTHE TOWERS§f | §7/tt help");
		sender.sendMessage("§6Oo-----------------------oOo-----------------------oO");
		// Page index 1 covers list indices 5 to 9. Indices past the end of the list are skipped,
		// so a page past the last command shows only the header and borders.
		for (int i = helpPage*5; i != (helpPage*5)+5; i++) {
			if (cmds.size() > i) {
				TheTowersUserCommand command = cmds.get(i);
				sender.sendMessage("§2/tt "+command.getName()+(command.getArgs() != null ? " "+command.getArgs() : "")+"§a - "+command.getDescription());
			}
		}
		sender.sendMessage("§6Oo-----------------------oOo-----------------------oO");
	}

}
