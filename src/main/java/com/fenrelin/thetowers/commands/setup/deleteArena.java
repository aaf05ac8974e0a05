package com.fenrelin.thetowers.commands.setup;

import com.fenrelin.thetowers.core.TheTowers;
import com.fenrelin.thetowers.managers.ArenaManager;
import com.fenrelin.thetowers.managers.FileManager;
import com.fenrelin.thetowers.managers.MessageManager;
import com.fenrelin.thetowers.managers.SignManager;
import com.fenrelin.thetowers.util.Arena;
import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.Permissions;
import com.fenrelin.thetowers.util.TheTowersSetupCommand;

import java.io.File;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Setup command that deletes an arena in two steps: the name, then "confirm" within 200 ticks (10
 * seconds).
 */
public class deleteArena extends TheTowersSetupCommand
{
    /**
     * The arena each admin has asked to delete, by name, until confirmed or expired.
     */
    private final HashMap<String, Arena> pending = new HashMap<String, Arena>();

    public deleteArena()
    {
        super("deletearena", Lang.DELETE_ARENA_DESC, "<name|confirm>", new Permissions().setup, true);
    }

    @Override
    public void onCommand(CommandSender sender, String[] args)
    {
        final Player player = (Player) sender;
        if (args.length == 0)
        {
            MessageManager.getInstance().sendErrorMessage(sender, Lang.UNSPECIFIED_ARENA);
            return;
        }
        if (args[0].equalsIgnoreCase("confirm"))
        {
            final Arena arena = pending.remove(player.getName());
            // Nothing asked for, or the request has expired.
            if (arena == null)
            {
                MessageManager.getInstance().sendErrorMessage(sender, Lang.UNSPECIFIED_ARENA);
                return;
            }
            // Players and spectators are sent back and any countdown or game is stopped.
            if (!arena.getPlayers().isEmpty())
            {
                ArenaManager.getManager().endArena(arena);
            }
            Arena.arenaObjects.remove(arena);
            FileManager.getInstance().getGameData().getYamlConfiguration().set("arenas." + arena.getName(), null);
            FileManager.getInstance().getGameData().save();
            new File("plugins/TheTowers/schematics/" + arena.getName() + ".schematic").delete();
            SignManager.getManager().updateSigns(arena.getName());
            MessageManager.getInstance().sendRawMessage(sender, Lang.ARENA_DELETED.toString().replace("{arena}", arena.getName()));
            return;
        }
        final Arena arena = ArenaManager.getManager().getArena(args[0]);
        if (arena == null)
        {
            MessageManager.getInstance().sendErrorMessage(sender, Lang.INVALID_ARENA);
            return;
        }
        pending.put(player.getName(), arena);
        MessageManager.getInstance().sendMessage(sender, Lang.CONFIRMATION_MESSAGE);
        Bukkit.getScheduler().runTaskLater(TheTowers.main, new Runnable()
        {
            public void run()
            {
                // Only this request expires; a later one for another arena is kept.
                pending.remove(player.getName(), arena);
            }
        }, 200L);
    }
}
