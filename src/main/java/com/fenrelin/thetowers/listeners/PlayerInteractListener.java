package com.fenrelin.thetowers.listeners;

import com.fenrelin.thetowers.core.TheTowers;
import com.fenrelin.thetowers.managers.ArenaManager;
import com.fenrelin.thetowers.managers.MessageManager;
import com.fenrelin.thetowers.managers.SignManager;
import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.Status;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Join signs (made by punching, used by right-clicking), the lobby's team menu and the spectators'
 * player menu.
 */
public class PlayerInteractListener implements Listener
{
	@EventHandler
	public void Interact(PlayerInteractEvent event)
	{
		Player player = event.getPlayer();
		Block block = event.getClickedBlock();
		ArenaManager am = ArenaManager.getManager();
		SignManager sm = SignManager.getManager();
		if (block != null && (block.getType() == Material.SIGN_POST || block.getType() == Material.WALL_SIGN))
		{
			// A punch by an admin waiting after createsign registers the sign; either way the wait
			// ends, and the punch does not break the sign.
			if (event.getAction() == Action.LEFT_CLICK_BLOCK && sm.tempSign.containsKey(player.getName()))
			{
				String arena = sm.tempSign.remove(player.getName());
				event.setCancelled(true);
				if (sm.getSignAtLocation(block.getLocation()) != null)
				{
					MessageManager.getInstance().sendErrorMessage(player, Lang.SIGN_ALREADY_EXISTS);
				}
				else
				{
					sm.addSign(block.getLocation(), arena, (Sign) block.getState());
					MessageManager.getInstance().sendMessage(player, Lang.SIGN_CREATED);
				}
				return;
			}
			if (event.getAction() == Action.RIGHT_CLICK_BLOCK && sm.getSignAtLocation(block.getLocation()) != null)
			{
				if (am.isInGame(player) || am.isSpectating(player))
				{
					MessageManager.getInstance().sendErrorMessage(player, Lang.LEAVE_CURRENT_ARENA);
				}
				else
				{
					am.addPlayers(player, sm.getArenaOnSign(block.getLocation()));
				}
				return;
			}
		}
		ItemStack item = event.getItem();
		if (item == null || (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK))
		{
			return;
		}
		// The nether star addPlayers gives opens the team menu until the game starts.
		if (item.getType() == Material.NETHER_STAR && am.isInGame(player)
				&& (ArenaManager.get(player).getArenaStatus() == Status.WAITING || ArenaManager.get(player).getArenaStatus() == Status.FULL))
		{
			TheTowers.menu.show(player);
		}
		// The compass addSpectator gives opens the arena's player menu.
		else if (item.getType() == Material.COMPASS && am.isSpectating(player))
		{
			am.getSpectatorArena(player).getSpecMenu().show(player);
		}
	}
}
