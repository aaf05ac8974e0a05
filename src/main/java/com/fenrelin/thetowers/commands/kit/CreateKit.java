/*
 * Handles the kit "createkit" subcommand. It builds a new kit, named by the single argument, from
 * the sender's current inventory and armour through KitManager.createKit, then confirms it.
 */
package com.fenrelin.thetowers.commands.kit;

import com.fenrelin.thetowers.managers.KitManager;
import com.fenrelin.thetowers.managers.MessageManager;
import com.fenrelin.thetowers.util.KitAvailability;
import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.TheTowersKitCommand;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CreateKit extends TheTowersKitCommand
{
	public CreateKit()
	{
		super("createkit", Lang.CREATE_KIT_DESC, "<name>");
	}

	@Override
	public void onCommand(KitManager manager, CommandSender sender, String[] args)
	{
		Player player = (Player) sender;

		if (args.length != 1)
		{
			MessageManager.getInstance().sendInsufficientArgs(sender, "createkit", "<name>");
			return;
		}

		// A new kit starts free with an empty description, a dirt display item, cost 0.0 and both
		// boolean options false. This command opens no editing session itself.
		manager.createKit(args[0], new String[0], KitAvailability.Free, Material.DIRT, player.getInventory().getContents(), player.getInventory().getArmorContents(), false, false, 0.0);

		MessageManager.getInstance().sendRawMessage(sender, Lang.CREATED_KIT.toString().replace("{kit}", args[0]));
	}

}
