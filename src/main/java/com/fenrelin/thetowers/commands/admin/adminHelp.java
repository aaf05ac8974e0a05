/*
 * Prints one page of the admin subcommand list, five commands per page, taken from the list given
 * to the constructor.
 */
package com.fenrelin.thetowers.commands.admin;

import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.Permissions;
import com.fenrelin.thetowers.util.TheTowersAdminCommand;

import java.util.ArrayList;

import org.bukkit.command.CommandSender;

public class adminHelp extends TheTowersAdminCommand
{
	public adminHelp(ArrayList<TheTowersAdminCommand> adminCmds)
	{
		super("help", Lang.HELP_DESC, null, new Permissions().admin, true);

		this.cmds = adminCmds;
	}

	private ArrayList<TheTowersAdminCommand> cmds;

	@Override
	public void onCommand(CommandSender sender, String[] args)
	{
		int helpPage = 0;

		if (args.length == 1)
			try
			{
				helpPage = Integer.parseInt(args[0]);

				// Pages are numbered from 1 for the user and from 0 here, so "3" becomes index 2.
				// Zero, negatives and text that doesn't parse all fall back to the first page.
				if (helpPage > 0)
				{
					--helpPage;
				} else
				{
					helpPage = 0;
				}
			} catch (NumberFormatException e)
			{

			}

		sender.sendMessage("§6§lADMIN§f | §7/tt admin help");
		sender.sendMessage("§6Oo-----------------------oOo-----------------------oO");

		// Page index p shows entries 5p to 5p+4, skipping indexes past the end of the list. For p
		// = 2 that is entries 10 to 14, and a page past the last one prints only the header and
		// borders.
		for (int i = helpPage * 5; i != helpPage * 5 + 5; ++i)
			if (this.cmds.size() > i)
			{
				TheTowersAdminCommand command = this.cmds.get(i);
				sender.sendMessage("§2/tt admin " + command.getName() + (command.getArgs() == null ? "" : " " + command.getArgs()) + "§a - " + command.getDescription());
			}

		sender.sendMessage("§6Oo-----------------------oOo-----------------------oO");
	}
}
