/*
 * Turns player movement into scoring and spectator limits. A player in a game who enters the
 * opposing team's region scores a point for their own team, is sent back to their team's spawn and
 * earns a stored point. Reaching 10 points ends the arena. Spectators who leave the arena area are
 * stopped, or, below Y 1, teleported to a random player in that arena.
 */
package com.fenrelin.thetowers.listeners;

import com.fenrelin.thetowers.managers.ArenaManager;
import com.fenrelin.thetowers.managers.FileManager;
import com.fenrelin.thetowers.util.Arena;
import com.fenrelin.thetowers.util.Lang;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerMoveListener implements Listener
{

	@EventHandler
	public void playerMove(PlayerMoveEvent e)
	{
		// Coordinates are cut to int, so turning the head or moving within the same whole-number
		// position skips every check below.
		int fromx = (int) e.getFrom().getX();
		int fromy = (int) e.getFrom().getY();
		int fromz = (int) e.getFrom().getZ();
		int tox = (int) e.getTo().getX();
		int toy = (int) e.getTo().getY();
		int toz = (int) e.getTo().getZ();
		if (fromx != tox || fromz != toz || fromy != toy)
		{
			Player player = e.getPlayer();
			if (ArenaManager.getManager().isInGame(player))
			{
				Arena a = ArenaManager.get(player);
				if (a.getBlue().contains(e.getTo()))
				{
					// Anyone not listed as blue counts as red here. Entering the blue region
					// raises the red score and returns the player to the red spawn.
					if (!a.getBluePlayers().contains(player.getName()))
					{
						a.setPuntosRojo(a.getPuntosRojo() + 1);
						player.teleport(a.getRedspawn());
						FileManager.getInstance().getPlayerData().addValue(player, "points", 1);
						a.sendRawMessage(Lang.RED_HAS_SCORED.toString().replace("{player}", player.getName()));
						// The test is == 10, so the game ends on exactly the tenth point. The
						// return skips the remaining checks for this move.
						if (a.getPuntosRojo() == 10)
						{
							a.arenaEnded("RED");
							return;
						}
						else
						{
							player.teleport(a.getRedspawn());
						}
					}
				}
				// The mirror case: a player listed as blue who enters the red region scores for
				// blue.
				if (a.getRed().contains(e.getTo()))
				{
					if (a.getBluePlayers().contains(player.getName()))
					{
						a.setPuntosAzul(a.getPuntosAzul() + 1);
						player.teleport(a.getBluespawn());
						FileManager.getInstance().getPlayerData().addValue(player, "points", 1);
						a.sendRawMessage(Lang.BLUE_HAS_SCORED.toString().replace("{player}", player.getName()));
						if (a.getPuntosAzul() == 10)
						{
							a.arenaEnded("BLUE");
							return;
						}
					}
				}
			}
			if (ArenaManager.getManager().isSpectating(player))
			{
				Arena a = ArenaManager.getManager().getSpectatorArena(player);
				if (!a.getArena().contains(e.getTo()))
				{
					// Y below 1 counts as falling out of the arena, so the spectator is moved to a
					// player instead of being blocked.
					if (e.getTo().getY() < 1)
					{
						// The index is in [0, size), so three players give 0, 1 or 2. The array
						// copy keeps the order of getPlayers().
						int rand = new Random().nextInt(a.getPlayers().size());
						String[] players = new String[a.getPlayers().size()];
						for (int i = 0; i < a.getPlayers().size(); i++)
						{
							players[i] = a.getPlayers().get(i);
						}
						String randomPlayer = players[rand];
						// Bukkit.getPlayer looks the stored name up among online players.
						player.teleport(Bukkit.getPlayer(randomPlayer).getLocation());
					}
					else
					{
						e.setCancelled(true);
					}
				}
			}

		}
	}
}
