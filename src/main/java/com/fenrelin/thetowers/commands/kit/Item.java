/*
 * Handles the kit "item" subcommand. The material of the item in the player's hand becomes the
 * display item of the kit being edited, which is then saved with updateKit.
 */
package com.fenrelin.thetowers.commands.kit;

import com.fenrelin.thetowers.managers.KitManager;
import com.fenrelin.thetowers.managers.MessageManager;
import com.fenrelin.thetowers.util.EditingSession;
import com.fenrelin.thetowers.util.Kit;
import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.TheTowersKitCommand;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Item extends TheTowersKitCommand
{
	public Item()
	{
		super("item", Lang.ITEM_DESC, null);
	}

	/**
	 * getItemInHand is deprecated in the Bukkit API, and this annotation silences that warning.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCommand(KitManager manager, CommandSender sender, String[] args)
	{
		Player player = (Player) sender;

		if (!manager.hasEditingSession(player))
		{
			MessageManager.getInstance().sendMessage(sender, Lang.EDIT_KITS);
			return;
		}

		// An empty hand reads as AIR, which is refused as a display item.
		if (player.getItemInHand().getType() == Material.AIR)
		{
			MessageManager.getInstance().sendErrorMessage(sender, Lang.ITEM_CANT_BE_AIR);
			return;
		}

		EditingSession session = manager.getEditingSession(player);
		Kit kit = session.getCurrentKit();
		// Only the material is stored; the held item's name, amount and meta are not.
		kit.setDisplayItem(player.getItemInHand().getType());
		manager.updateKit(kit);

		// The material's enum name is lowercased for the message, so DIAMOND_SWORD shows as
		// diamond_sword.
		String item = player.getItemInHand().getType().toString().toLowerCase();
		MessageManager.getInstance().sendRawMessage(sender, Lang.CHANGED_DISPLAY_ITEM.toString().replace("{kit}", kit.getName()).replace("{item}", item));

	}
}
