package com.fenrelin.thetowers.commands.setup;

import com.fenrelin.thetowers.managers.MessageManager;
import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.Permissions;
import com.fenrelin.thetowers.util.TemporaryArenaData;
import com.fenrelin.thetowers.util.TheTowersSetupCommand;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Setup command that turns the points this admin has set into a live arena, saved in GameData.
 */
public class createArena extends TheTowersSetupCommand
{
    public createArena()
    {
        super("createarena", Lang.CREATE_ARENA_DESC, "<name>", new Permissions().setup, true);
    }

    @Override
    public void onCommand(CommandSender sender, String[] args)
    {
        final Player player = (Player) sender;
        if (args.length == 0)
        {
            MessageManager.getInstance().sendInsufficientArgs(sender, "createarena", "<name>");
            return;
        }
        // check has already reported every missing point when it returns true.
        if (TemporaryArenaData.check(player))
        {
            return;
        }
        TemporaryArenaData.createArena(player.getName(), args[0]);
        MessageManager.getInstance().sendRawMessage(sender, Lang.ARENA_CREATED.toString().replace("{arena}", args[0]));
    }
}
