/*
 * Removes a quitting player from their game and from spectating, through ArenaManager.
 */
package com.fenrelin.thetowers.listeners;

import com.fenrelin.thetowers.managers.ArenaManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener
{

	@EventHandler
	public void Quit(PlayerQuitEvent e)
	{
		try
		{
			if (ArenaManager.getManager().isInGame(e.getPlayer()))
			{
				ArenaManager.getManager().removePlayer(e.getPlayer());
			}
		}
		catch (Exception ex)
		{

		}
		// A separate try lets the spectator check run even if game removal throws. Exceptions are
		// swallowed, so the quit itself goes on.
		try
		{
			if (ArenaManager.getManager().isSpectating(e.getPlayer()))
			{
				ArenaManager.getManager().removeSpectator(e.getPlayer());
			}
		}
		catch (Exception ex)
		{

		}
	}

}
