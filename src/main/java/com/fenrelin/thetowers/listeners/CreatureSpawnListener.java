/*
 * Cancels natural creature spawns whose location lies inside any arena's region; spawns for other
 * reasons, and spawns outside every arena, go ahead.
 */
package com.fenrelin.thetowers.listeners;

import com.fenrelin.thetowers.util.Arena;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class CreatureSpawnListener implements Listener
{
	
	@EventHandler
	public void onMobSpawn(CreatureSpawnEvent event)
	{
		if (!(event.getEntity() instanceof Player))
		{
			// Every arena is checked, so overlapping regions only cancel the event again.
			for (Arena arena : Arena.arenaObjects)
			{
				if (arena.getArena().contains(event.getLocation()))
				{
					if (event.getSpawnReason() == (CreatureSpawnEvent.SpawnReason.NATURAL))
					{
						event.setCancelled(true);
					}
				}
			}
			return;
		}
	}
}
