/*
 * Sends players who respawn while their arena is IN_GAME to their team's spawn, and gives them
 * short buffs one tick later. Players listed as blue go to the blue spawn and all others to the
 * red spawn. addEffects is public and static, so it can be called without a listener instance.
 */
package com.fenrelin.thetowers.listeners;

import com.fenrelin.thetowers.core.TheTowers;
import com.fenrelin.thetowers.managers.ArenaManager;
import com.fenrelin.thetowers.util.Arena;
import com.fenrelin.thetowers.util.Status;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PlayerRespawnListener implements Listener
{

	/**
	 * HIGHEST priority runs this after lower-priority handlers, so the location set here replaces
	 * theirs.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onRespawn(PlayerRespawnEvent e)
	{
		Player p = e.getPlayer();
		if (ArenaManager.getManager().isInGame(p))
		{
			Arena a = ArenaManager.get(p);
			if (a.getArenaStatus() == Status.IN_GAME)
			{
				if (a.getBluePlayers().contains(p.getName()))
				{
					e.setRespawnLocation(a.getBluespawn());
					addEffects(p);
				}
				else
				{
					e.setRespawnLocation(a.getRedspawn());
					addEffects(p);
				}
			}
		}
	}

	public static void addEffects(final Player player)
	{
		// The one-tick delay applies the effects after the respawn event has finished.
		Bukkit.getScheduler().scheduleSyncDelayedTask(
				TheTowers.main,
				new Runnable()
				{

					public void run()
					{
						// Durations are in ticks and amplifiers start at zero. That gives speed II
						// for 4 s, amplifier-127 resistance and haste for 8 s, and strength XVI
						// for 20 s.
						player.addPotionEffect(new PotionEffect(
								PotionEffectType.SPEED, 80, 1));
						player.addPotionEffect(new PotionEffect(
								PotionEffectType.DAMAGE_RESISTANCE, 160, 127));
						player.addPotionEffect(new PotionEffect(
								PotionEffectType.FAST_DIGGING, 160, 127));
						player.addPotionEffect(new PotionEffect(
								PotionEffectType.INCREASE_DAMAGE, 400, 15));
					}
				}, 1);
	}

}
