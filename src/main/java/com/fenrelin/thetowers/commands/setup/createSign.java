/*
 * Looks up the named arena, records the sender's name against that arena's name in SignManager's
 * tempSign map, prompts for a click and schedules an expiry task; the punch itself is handled
 * elsewhere, which removes the entry.
 */
package com.fenrelin.thetowers.commands.setup;

import com.fenrelin.thetowers.core.TheTowers;
import com.fenrelin.thetowers.managers.ArenaManager;
import com.fenrelin.thetowers.managers.MessageManager;
import com.fenrelin.thetowers.managers.SignManager;
import com.fenrelin.thetowers.util.Arena;
import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.Permissions;
import com.fenrelin.thetowers.util.TheTowersSetupCommand;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Setup command that waits 1200 ticks (60 seconds) for the admin to punch a sign, which
 * PlayerInteractListener then registers as a join sign for the arena.
 */
public class createSign extends TheTowersSetupCommand
{
    public createSign()
    {
        super("createsign", Lang.CREATE_SIGN_DESC, "<arena>", new Permissions().setup, true);
    }

    @Override
    public void onCommand(CommandSender sender, String[] args)
    {
        final Player player = (Player) sender;
        if (args.length == 0)
        {
            MessageManager.getInstance().sendInsufficientArgs(sender, "createsign", "<arena>");
            return;
        }
        // Null for a name with no arena, so nothing is recorded.
        final Arena arena = ArenaManager.getManager().getArena(args[0]);
        if (arena == null)
        {
            MessageManager.getInstance().sendErrorMessage(sender, Lang.INVALID_ARENA);
            return;
        }
        // Keyed by player name, so a second createsign before the punch replaces the first arena.
        SignManager.getManager().tempSign.put(player.getName(), arena.getName());
        MessageManager.getInstance().sendRawMessage(sender, Lang.CLICK_TO_CREATE_SIGN.toString().replace("{arena}", arena.getName()));
        // The task captures player and arena, so it still knows which pair to clear after the
        // command returns.
        Bukkit.getScheduler().runTaskLater(TheTowers.main, new Runnable()
        {
            public void run()
            {
                // A later wait for another arena is kept.
                SignManager.getManager().tempSign.remove(player.getName(), arena.getName());
            }
        }, 1200L);
    }
}
