/*
 * When a spectating player's game mode changes to adventure, tells them they are spectating and,
 * two ticks later, turns on flight and lifts them five blocks.
 */
package com.fenrelin.thetowers.listeners;

import com.fenrelin.thetowers.core.TheTowers;
import com.fenrelin.thetowers.managers.ArenaManager;
import com.fenrelin.thetowers.util.Lang;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerGameModeChangeEvent;

public class GameModeChangeListener implements Listener
{
    @EventHandler
    public void gamemode(final PlayerGameModeChangeEvent e)
    {
        final Player p = e.getPlayer();
        if ((ArenaManager.getManager().isSpectating(p)) && (e.getNewGameMode() == GameMode.ADVENTURE))
        {
            // The delay lets the mode change take effect first, since this event comes before it;
            // switching to adventure turns flight off, so setting flight here would be undone.
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(TheTowers.main, new Runnable()
            {
                @Override
                public void run()
                {
                    p.setAllowFlight(true);
                    p.setFlying(true);

                    p.teleport(p.getLocation().add(0, 5, 0));
                }
            }, 2L);
            e.getPlayer().sendMessage(ChatColor.RED + Lang.NOW_SPECTATING.toString());
        }
    }
}
