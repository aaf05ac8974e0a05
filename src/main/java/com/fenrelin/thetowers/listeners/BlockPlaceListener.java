/*
 * Stops players in an arena from placing blocks outside that arena's region, as tested by
 * getArena().contains; placing inside the region, and placing by anyone outside arenas, is left
 * alone.
 */
package com.fenrelin.thetowers.listeners;

import com.fenrelin.thetowers.managers.ArenaManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockPlaceListener implements Listener
{
	@EventHandler
	public void onPlayerPlace(BlockPlaceEvent event)
	{
		if (ArenaManager.getManager().isInGame(event.getPlayer()))
		{
			if (!ArenaManager.get(event.getPlayer()).getArena().contains(event.getBlock().getLocation()))
			{
				event.setCancelled(true);
				return;
			}
		}
	}
}
