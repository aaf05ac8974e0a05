package com.fenrelin.thetowers.listeners;

import com.fenrelin.thetowers.managers.ArenaManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerKickEvent;

public class PlayerKickListener implements Listener
{
	@EventHandler
	public void Kick(PlayerKickEvent e)
	{
		// A kicked player leaves the arena, or stops spectating, as one who quits.
		if (ArenaManager.getManager().isInGame(e.getPlayer()))
		{
			ArenaManager.getManager().removePlayer(e.getPlayer());
		}
		else if (ArenaManager.getManager().isSpectating(e.getPlayer()))
		{
			ArenaManager.getManager().removeSpectator(e.getPlayer());
		}
	}
}
