/*
 * Cancels food level changes according to whether the player spectates or plays and the arena's
 * status.
 */
package com.fenrelin.thetowers.listeners;

import com.fenrelin.thetowers.managers.ArenaManager;
import com.fenrelin.thetowers.util.Status;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;

public class FoodLevelChangeListener implements Listener
{
	@EventHandler
	public void Food(FoodLevelChangeEvent event)
	{
		// isInGame is tested before ArenaManager.get, so the arena lookup runs only for players
		// inside one.
		Player player = (Player) event.getEntity();
		// Hunger changes only for arena players in game; a spectator's never does.
		if (ArenaManager.getManager().isSpectating(player)
				|| (ArenaManager.getManager().isInGame(player) && ArenaManager.get(player).getArenaStatus() != Status.IN_GAME))
		{
			event.setCancelled(true);
		}
	}
}
