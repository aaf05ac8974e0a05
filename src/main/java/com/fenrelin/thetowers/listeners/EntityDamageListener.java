/*
 * Filters damage to players tied to arenas. In an arena that is not IN_GAME, void damage teleports
 * the player to the arena lobby without cancelling the event, and all other damage is cancelled.
 * Spectators take no damage, and void damage moves them to a random player in their arena.
 */
package com.fenrelin.thetowers.listeners;

import com.fenrelin.thetowers.managers.ArenaManager;
import com.fenrelin.thetowers.util.Arena;
import com.fenrelin.thetowers.util.Status;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class EntityDamageListener implements Listener
{
    @EventHandler
    public void cancelAllDamage(EntityDamageEvent event)
    {
        if (event.getEntity() instanceof Player)
        {
            Player player = (Player) event.getEntity();
            if (ArenaManager.getManager().isInGame(player))
            {
                if (ArenaManager.get(player).getArenaStatus() != Status.IN_GAME)
                {
                    if (event.getCause() == EntityDamageEvent.DamageCause.VOID)
                    {
                        player.teleport(ArenaManager.get(player).getLobbyLocation());
                    }
                    else
                    {
                        event.setCancelled(true);
                    }
                }
            }
            if (ArenaManager.getManager().isSpectating(player))
            {
                // spectators falling into the void are moved to a random player
                if (event.getCause() == EntityDamageEvent.DamageCause.VOID)
                {
                    event.setCancelled(true);
                    Arena arena = ArenaManager.getManager().getSpectatorArena(player);
                    Random rand = new Random();
                    // The index lies between 0 and size minus 1, so with three players it is 0, 1
                    // or 2, and it picks the matching name from the copy below.
                    int i = rand.nextInt(arena.getPlayers().size());
                    String[] players = new String[arena.getPlayers().size()];
                    for(int a = 0; a < arena.getPlayers().size(); a++)
                    {
                    	players[a] = arena.getPlayers().get(a);
                    }
                    String randomPlayer = players[i];
                    player.teleport(Bukkit.getPlayer(randomPlayer).getLocation());
                }
                    // This runs for every cause, so spectators take no damage whether or not they
                    // hit the void.
                    event.setCancelled(true);
            }
        }
    }
}
