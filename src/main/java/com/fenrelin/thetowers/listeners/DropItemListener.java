/*
 * Blocks item dropping for spectators, and for arena players while their arena is WAITING or FULL;
 * other statuses, such as IN_GAME, allow drops.
 */
package com.fenrelin.thetowers.listeners;

import com.fenrelin.thetowers.managers.ArenaManager;
import com.fenrelin.thetowers.util.Status;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;

public class DropItemListener implements Listener
{
    @EventHandler
    public void Drop(PlayerDropItemEvent event)
    {
        Player player = event.getPlayer();

        if (ArenaManager.getManager().isSpectating(player))
        {
            event.setCancelled(true);
        }
        // The two checks run separately, and either one alone is enough to cancel.
        if (ArenaManager.getManager().isInGame(player))
        {
            if (ArenaManager.get(player).getArenaStatus() == Status.WAITING || ArenaManager.get(player).getArenaStatus() == Status.FULL)
            {
                event.setCancelled(true);
            }
        }
    }
}
