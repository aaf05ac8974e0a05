/*
 * Sets one true/false property of the kit in the player's current editing session. The second
 * argument is parsed first into a boolean, and then the first argument picks which kit setter
 * receives it. An unknown word in either switch sends the invalid-args usage and returns before
 * the kit is changed or updateKit is called.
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

public class Set extends TheTowersKitCommand
{
    public Set()
    {
        super("set", Lang.SET_DESC, "<dropable|giveonrespawn> <true|false>");
    }

    @Override
    public void onCommand(KitManager manager, CommandSender sender, String[] args)
    {
        final Player player = (Player) sender;
        if (args.length != 2)
        {
            MessageManager.getInstance().sendInsufficientArgs(sender, "set", "<dropable|giveonrespawn> <true|false>");
        }
        else if (!manager.hasEditingSession(player))
        {
            MessageManager.getInstance().sendMessage(sender, Lang.EDIT_KITS);
        }
        else
        {
            boolean enable;
            // "true" and "allow" give true, and "false" and "deny" give false; String switches
            // compare with equals, so a differently cased word such as "True" falls to default.
            switch (args[1])
            {
                case ("true"):
                    enable = true;
                    break;
                case ("allow"):
                    enable = true;
                    break;
                case ("false"):
                    enable = false;
                    break;
                case ("deny"):
                    enable = false;
                    break;
                default:                    
                    MessageManager.getInstance().sendInvalidArgs(sender, "set", "<dropable|giveonrespawn> <true|false>");
                    return;
            }

            final EditingSession session = manager.getEditingSession(player);
            final Kit kit = session.getCurrentKit();
            // Three aliases reach setDropable and four reach setGiveItemsOnRespawn; for example
            // "set drop deny" ends in setDropable(false).
            switch (args[0])
            {
                case ("canbedropped"):
                    kit.setDropable(enable);
                    break;
                case ("dropable"):
                    kit.setDropable(enable);
                    break;
                case ("drop"):
                    kit.setDropable(enable);
                    break;
                case ("giveonrespawn"):
                    kit.setGiveItemsOnRespawn(enable);
                    break;
                case ("respawn"):
                    kit.setGiveItemsOnRespawn(enable);
                    break;
                case ("giveonrespwn"):
                    kit.setGiveItemsOnRespawn(enable);
                    break;
                case ("giverespawn"):
                    kit.setGiveItemsOnRespawn(enable);
                    break;
                default:                    
                    MessageManager.getInstance().sendInvalidArgs(sender, "set", "<dropable|giveonrespawn> <true|false>");
                    return;
            }
            
            // Reached only when both switches matched, so the manager only sees a kit whose
            // property actually changed.
            manager.updateKit(kit);
            // The message repeats the arguments exactly as typed, so "set drop deny" reports
            // variable "drop" and value "deny" rather than a canonical name.
            MessageManager.getInstance().sendRawMessage(sender, Lang.SET_VALUE.toString().replace("{variable}", args[0]).replace("{value}", args[1]));
        }
    }
}
