/*
 * Handles the kit "edit" subcommand. It points the player's editing session at the named kit, so
 * the cost, item, items and description commands then change that kit.
 */
package com.fenrelin.thetowers.commands.kit;

import com.fenrelin.thetowers.managers.KitManager;
import com.fenrelin.thetowers.managers.MessageManager;
import com.fenrelin.thetowers.util.EditingSession;
import com.fenrelin.thetowers.util.Kit;
import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.TheTowersKitCommand;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EditKit extends TheTowersKitCommand
{

	public EditKit()
	{
		super("edit", Lang.EDIT_KIT_DESC, "<name>");
	}

	@Override
	public void onCommand(KitManager manager, CommandSender sender, String[] args)
	{
		Player player = (Player) sender;
		if (args.length != 1)
		{
			MessageManager.getInstance().sendInsufficientArgs(sender, "edit", "<name>");
			return;
		}

		// An unknown name stops here with an error, and any existing session keeps its old kit.
		Kit kit = manager.getKit(args[0]);

		if (kit == null)
		{
			MessageManager.getInstance().sendRawErrorMessage(sender, Lang.KIT_DOES_NOT_EXISTS.toString().replace("{kit}", args[0]));
			return;
		}

		// A player who already has a session keeps it and only switches kits. Otherwise a new
		// session is made for this kit, and changeKit is called in both cases.
		EditingSession session = manager.hasEditingSession(player) ? manager.getEditingSession(player) : manager.getNewEditingSession(player, kit);
		session.changeKit(kit);
		MessageManager.getInstance().sendRawMessage(sender, Lang.KIT_IS_NOW_BEING_EDITED.toString().replace("{kit}", args[0]));
	}

}
