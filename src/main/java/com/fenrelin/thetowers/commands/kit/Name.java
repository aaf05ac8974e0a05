/*
 * Renames the kit in the player's current editing session. It checks for exactly one argument and
 * an open session, removes the kit's entry under its old name from the kits YAML file and saves
 * that file. It then sets the new name on the kit object and passes the kit to the manager's
 * updateKit.
 */
package com.fenrelin.thetowers.commands.kit;

import com.fenrelin.thetowers.managers.FileManager;
import com.fenrelin.thetowers.managers.KitManager;
import com.fenrelin.thetowers.managers.MessageManager;
import com.fenrelin.thetowers.util.EditingSession;
import com.fenrelin.thetowers.util.Kit;
import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.TheTowersKitCommand;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Name extends TheTowersKitCommand
{
    public Name() {
        super("name", Lang.NAME_DESC, "<name>");
    }

    @Override
    public void onCommand(KitManager manager, CommandSender sender, String[] args)
    {
        final Player player = (Player) sender;
        if(args.length != 1)
        {
            MessageManager.getInstance().sendInsufficientArgs(sender, "setname", "<name>");
        }
        else if(!manager.hasEditingSession(player))
        {
            MessageManager.getInstance().sendMessage(sender, Lang.EDIT_KITS);
        }
        else
        {
            final EditingSession session = manager.getEditingSession(player);
            final Kit kit = session.getCurrentKit();
            // Setting the old name's key to null drops that section from the configuration, and
            // the save right after writes the removal to disk before the kit is renamed and
            // updated.
            FileManager.getInstance().getKits().getYamlConfiguration().set(kit.getName(), null);
            FileManager.getInstance().getKits().save();
            // The old name is read before setName so the confirmation can show both the old and
            // the new name.
            final String oldName = kit.getName();
            kit.setName(args[0]);
            manager.updateKit(kit);
            MessageManager.getInstance().sendRawMessage(sender, Lang.CHANGED_KIT_NAME.toString().replace("{oldkit}", oldName).replace("{newkit}", args[0]));
        }
    }
}
