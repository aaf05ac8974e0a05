/*
 * Handles a player's death inside an arena. The normal death broadcast is replaced by the same
 * text sent through the player's arena, one death is added to the player's stored stats, and
 * leather helmets, chestplates, leggings and boots are removed from the drops.
 */
package com.fenrelin.thetowers.listeners;

import com.fenrelin.thetowers.managers.ArenaManager;
import com.fenrelin.thetowers.managers.FileManager;

import java.util.Iterator;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathListener implements Listener
{

	@EventHandler
	public void onDeath(PlayerDeathEvent e)
	{
		Player p = e.getEntity();
		if (ArenaManager.getManager().isInGame(p))
		{
			String deathMessage = e.getDeathMessage();
			// Clearing the message stops the server-wide broadcast; the copy saved above is then
			// sent only through the arena.
			e.setDeathMessage(null);
			ArenaManager.get(p).sendRawMessage(deathMessage);
			FileManager.getInstance().getPlayerData().addValue(p, "deaths", 1);
			// Removal goes through the iterator to avoid a ConcurrentModificationException; an
			// item has one type, so at most one remove runs per item.
			Iterator<ItemStack> it = e.getDrops().iterator();
			while (it.hasNext())
			{
				ItemStack i = it.next();
				if (i.getType() == Material.LEATHER_HELMET)
				{
					it.remove();
				}
				if (i.getType() == Material.LEATHER_CHESTPLATE)
				{
					it.remove();
				}
				if (i.getType() == Material.LEATHER_LEGGINGS)
				{
					it.remove();
				}
				if (i.getType() == Material.LEATHER_BOOTS)
				{
					it.remove();
				}
			}
		}
	}

}
