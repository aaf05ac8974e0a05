/*
 * Handles the kit "description" subcommand. With no arguments it clears the description of the kit
 * being edited; otherwise it joins all arguments into one line and appends that line. Both paths
 * need an editing session and save through updateKit.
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

public class Lore extends TheTowersKitCommand
{
	public Lore()
	{
		super("description", Lang.LORE_DESC, "<line>");
	}

	@Override
	public void onCommand(KitManager manager, CommandSender sender, String[] args)
	{
		Player player = (Player) sender;

		// The clear path returns before the join, so an empty line is never appended.
		if (args.length == 0)
		{
			if (!manager.hasEditingSession(player))
			{
				MessageManager.getInstance().sendMessage(sender, Lang.EDIT_KITS);
				return;
			}

			EditingSession session = manager.getEditingSession(player);
			Kit kit = session.getCurrentKit();
			kit.setDescription(new String[0]);
			manager.updateKit(kit);

			MessageManager.getInstance().sendRawMessage(sender, Lang.CLEARED_LORE.toString().replace("{kit}", kit.getName()));
			return;
		}

		if (!manager.hasEditingSession(player))
		{
			MessageManager.getInstance().sendMessage(sender, Lang.EDIT_KITS);
			return;
		}

		String message = "";
		// Arguments are joined with single spaces and no trailing space, so ["Fast", "archer"]
		// gives "Fast archer".
		for (int i = 0; i <= args.length - 1; i++)
		{
			message = message + args[i] + (i != args.length - 1 ? " " : "");
		}

		EditingSession session = manager.getEditingSession(player);
		Kit kit = session.getCurrentKit();
		// Each call adds one line, and only a call with no arguments removes lines, all of them at
		// once.
		kit.addDescriptionLine(message);
		manager.updateKit(kit);

		MessageManager.getInstance().sendRawMessage(sender, Lang.ADDED_LORE_LINE.toString().replace("{kit}", kit.getName()).replace("{line}", message));
	}
}
