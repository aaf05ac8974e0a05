/*
 * Parses the first argument as an integer and passes it with the player to
 * TemporaryArenaData.setMinPlayers. A missing argument sends the invalid-args usage, and a
 * non-numeric one sends INVALID_NUMBER; both return without storing anything.
 */
package com.fenrelin.thetowers.commands.setup;

import com.fenrelin.thetowers.managers.MessageManager;
import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.Permissions;
import com.fenrelin.thetowers.util.TemporaryArenaData;
import com.fenrelin.thetowers.util.TheTowersSetupCommand;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class setMinPlayers extends TheTowersSetupCommand
{
    public setMinPlayers()
    {
        super("setminplayers", Lang.SET_MIN_PLAYERS, "<cantidad>", new Permissions().setup, true);
    }

    @Override
    public void onCommand(CommandSender sender, String[] args)
    {
        final Player player = (Player) sender;
        if (args.length == 0 || args[0] == null)
        {
            MessageManager.getInstance().sendInvalidArgs(player, "setminplayers", "<cantidad>");
            return;
        }
        int amount;
        try
        {
            // Signed values such as "-1" parse fine and are passed on as they are, while "ten" or
            // a number too large for an int end in the catch below.
            amount = Integer.parseInt(args[0]);
        }
        catch (NumberFormatException ex)
        {
            MessageManager.getInstance().sendMessage(sender, Lang.INVALID_NUMBER);
            return;
        }
        TemporaryArenaData.setMinPlayers(player, amount);
    }
}
