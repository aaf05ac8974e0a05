/*
 * Handles the kit "items" subcommand. It replaces the contents and armour of the kit being edited
 * with what the player is carrying now, then saves the kit with updateKit.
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

public class Items extends TheTowersKitCommand
{
	public Items()
	{
		super("items", Lang.ITEMS_DESC, null);
	}

	@Override
	public void onCommand(KitManager manager, CommandSender sender, String[] args)
	{
		Player player = (Player) sender;

		if (!manager.hasEditingSession(player))
		{
			MessageManager.getInstance().sendMessage(sender, Lang.EDIT_KITS);
			return;
		}

		EditingSession session = manager.getEditingSession(player);
		Kit kit = session.getCurrentKit();
		// Armour and main contents are read from the same inventory in one call, so the kit
		// matches the player's current loadout; any arguments are ignored.
		kit.setArmorContents(player.getInventory().getArmorContents());
		kit.setItems(player.getInventory().getContents());
		manager.updateKit(kit);

		MessageManager.getInstance().sendRawMessage(sender, Lang.CHANGED_ITEMS.toString().replace("{kit}", kit.getName()));
	}
}
