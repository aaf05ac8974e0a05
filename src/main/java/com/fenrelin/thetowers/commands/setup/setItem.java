/*
 * Handles "setitem", which stores a resource location for the arena being set up. The first
 * argument chooses between TemporaryArenaData.setIronLocation and setXpLocation, and each one has
 * a Spanish and an English keyword.
 */
package com.fenrelin.thetowers.commands.setup;

import com.fenrelin.thetowers.managers.MessageManager;
import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.Permissions;
import com.fenrelin.thetowers.util.TemporaryArenaData;
import com.fenrelin.thetowers.util.TheTowersSetupCommand;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class setItem extends TheTowersSetupCommand
{

    public setItem()
    {
        super("setitem", Lang.SET_ITEM_DESC, "<hierro|iron|experiencia|xp|>", new Permissions().setup, true);
    }

    @Override
    public void onCommand(CommandSender sender, String[] args)
    {
        final Player player = (Player) sender;
        // With no arguments the usage is sent and nothing is stored.
        if (args.length == 0)
        {
            MessageManager.getInstance().sendInsufficientArgs(sender, "setitem", "<hierro|iron|experiencia|xp|>");
            return;
        }
        switch (args[0])
        {
            case ("hierro"):
                TemporaryArenaData.setIronLocation(player);
                return;
            case ("experiencia"):
                TemporaryArenaData.setXpLocation(player);
                return;
            case ("iron"):
                TemporaryArenaData.setIronLocation(player);
                return;
            case ("xp"):
                TemporaryArenaData.setXpLocation(player);
                return;
        }
        // Reached only when no case returned, for example an unknown or differently cased word
        // such as "Iron"; any arguments after the first are ignored.
        MessageManager.getInstance().sendInvalidArgs(sender, "setitem", "<hierro|iron|experiencia|xp|>");
    }
}
