/*
 * Handles the kit "cost" subcommand. It sets the price of the kit the player is currently editing,
 * or marks that kit free. The kit is then saved through KitManager.updateKit and the new state is
 * reported.
 */
package com.fenrelin.thetowers.commands.kit;

import com.fenrelin.thetowers.managers.KitManager;
import com.fenrelin.thetowers.managers.MessageManager;
import com.fenrelin.thetowers.util.EditingSession;
import com.fenrelin.thetowers.util.Kit;
import com.fenrelin.thetowers.util.KitAvailability;
import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.TheTowersKitCommand;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Cost extends TheTowersKitCommand
{
	public Cost()
	{
		super("cost", Lang.COST_DESC, "<cost|free>");
	}

	@Override
	public void onCommand(KitManager manager, CommandSender sender, String[] args)
	{
		Player player = (Player) sender;

		if (args.length != 1)
		{
			MessageManager.getInstance().sendInsufficientArgs(sender, "cost", "<cost|free>");
			return;
		}

		if (!manager.hasEditingSession(player))
		{
			MessageManager.getInstance().sendMessage(sender, Lang.EDIT_KITS);
			return;
		}

		// Only "free" gives Free availability, and it keeps cost at 0. Any number gives PAID at
		// that cost: "250" stores 250.0, and "0" stores PAID at 0.0.
		double cost = 0;

		KitAvailability availability = KitAvailability.PAID;

		if (args[0].equalsIgnoreCase("free"))
		{
			availability = KitAvailability.Free;
		} else
		{
			try
			{
				cost = Double.parseDouble(args[0]);
			} catch (NumberFormatException e)
			{
				MessageManager.getInstance().sendErrorMessage(sender, Lang.INVALID_NUMBER);
				return;
			}
		}

		// The session's current kit is changed in place, so both cost and availability are set
		// before updateKit stores it.
		EditingSession session = manager.getEditingSession(player);
		Kit kit = session.getCurrentKit();
		kit.setCost(cost);
		kit.setAvailability(availability);
		manager.updateKit(kit);

		// The paid message fills {money} from the double's string form, so 250 shows as 250.0.
		MessageManager.getInstance().sendRawMessage(sender, (availability == KitAvailability.Free ? Lang.CHANGED_COST_TO_FREE.toString().replace("{kit}", kit.getName()) : Lang.CHANGED_COST_TO_PAID.toString().replace("{kit}", kit.getName()).replace("{money}", cost + "")));

	}
}
