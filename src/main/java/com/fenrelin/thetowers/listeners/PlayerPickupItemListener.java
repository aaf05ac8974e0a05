/*
 * Spectators cannot pick up items: the pickup event is cancelled for any player that ArenaManager
 * reports as spectating. Players in a game are not affected.
 */
package com.fenrelin.thetowers.listeners;

import com.fenrelin.thetowers.managers.ArenaManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class PlayerPickupItemListener implements Listener
{

	@EventHandler
	public void Pickup(PlayerPickupItemEvent e)
	{
		Player pl = e.getPlayer();
		if (ArenaManager.getManager().isSpectating(pl))
		{
			e.setCancelled(true);
		}
	}
}
