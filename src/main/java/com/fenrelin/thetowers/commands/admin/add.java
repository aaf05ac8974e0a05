/*
 * Handles the admin "add" subcommand, which raises one stat of a player in the player data by a
 * whole number. It runs its checks in order: argument count, whether the player has an entry,
 * whether the amount parses, and whether the stat name is allowed. The first check that fails
 * sends a message and stops the command. Only when all pass does it give the offline player, the
 * stat key and the amount to the player data's addValue.
 */
package com.fenrelin.thetowers.commands.admin;

import com.fenrelin.thetowers.managers.FileManager;
import com.fenrelin.thetowers.managers.MessageManager;
import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.Permissions;
import com.fenrelin.thetowers.util.TheTowersAdminCommand;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class add extends TheTowersAdminCommand 
{
	public add() 
	{
		super("add", Lang.ADD_DESC, "<coins|wins|loses|deaths|points> <player> <amount>", new Permissions().admin, true);
	}

	/**
	 * The parsed amount lives in a field, so it outlives the call and each use of this command
	 * instance overwrites it.
	 */
	int amount;
	@Override
	public void onCommand(CommandSender sender, String[] args)
	{
		if (args.length < 3)
		{
			MessageManager.getInstance().sendInsufficientArgs(sender, "add", "<coins|wins|tags|taggeds> <player> amount>");
		} else 
		{
			// The name is looked up as a top-level key of the player data, and a name with no
			// entry is refused before the amount is read.
			if (this.getPlayerData().getString(args[1]) == null)
			{
				MessageManager.getInstance().sendRawErrorMessage(sender, Lang.PLAYER_NOT_FOUND.toString().replace("{player}", args[1]));
			} else 
			{
				String player = args[1];
				try 
				{
					// Negative numbers parse and are passed on unchanged.
					amount = Integer.parseInt(args[2]);
				} catch (NumberFormatException e)
				{
					MessageManager.getInstance().sendErrorMessage(sender, Lang.INVALID_NUMBER);
					return;
				}
				
				// Only these five stat names are accepted, case-insensitively. Coins are kept under
				// "money", the key checkStats and coins read; any other name is passed on as typed.
				if (args[0].equalsIgnoreCase("coins") || args[0].equalsIgnoreCase("wins") || args[0].equalsIgnoreCase("loses") || args[0].equalsIgnoreCase("deaths") || args[0].equalsIgnoreCase("points"))
				{
					FileManager.getInstance().getPlayerData().addValue(Bukkit.getOfflinePlayer(player), args[0].equalsIgnoreCase("coins") ? "money" : args[0], amount);
				} else 
				{
					MessageManager.getInstance().sendInvalidArgs(sender, "add", "<coins|wins|loses|deaths|points> <player> <amount>");
				}
			}	
		}
	}
}
