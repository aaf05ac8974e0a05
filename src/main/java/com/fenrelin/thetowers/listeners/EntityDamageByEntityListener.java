/*
 * Cancels player damage that arena rules forbid, checking spectators first, then limiting
 * player-on-player hits by the victim's arena status and team.
 */
package com.fenrelin.thetowers.listeners;

import com.fenrelin.thetowers.managers.ArenaManager;
import com.fenrelin.thetowers.util.Arena;
import com.fenrelin.thetowers.util.Status;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class EntityDamageByEntityListener implements Listener
{
	@EventHandler
	public void Damage(EntityDamageByEntityEvent event)
	{
		ArenaManager am = ArenaManager.getManager();
		// Spectators neither deal nor take damage.
		if ((event.getDamager() instanceof Player && am.isSpectating((Player) event.getDamager()))
				|| (event.getEntity() instanceof Player && am.isSpectating((Player) event.getEntity())))
		{
			event.setCancelled(true);
			return;
		}
		// Any other pair, such as a player hitting a mob or a hit by a projectile, whose damager
		// is the projectile, is left alone.
		if (!(event.getDamager() instanceof Player) || !(event.getEntity() instanceof Player))
		{
			return;
		}
		Player damager = (Player) event.getDamager();
		Player victim = (Player) event.getEntity();
		// Null when the victim is in no arena, and then the hit goes ahead.
		Arena arena = ArenaManager.get(victim);
		// In an arena, players hurt each other only in game, and never a team-mate.
		if (arena != null && (arena.getArenaStatus() != Status.IN_GAME || am.isTeam(damager, victim)))
		{
			event.setCancelled(true);
		}
	}
}
