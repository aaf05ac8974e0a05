/*
 * Guards block breaking. A registered sign can be broken only with the setup permission, and
 * players in an arena that is not IN_GAME, or who are spectating, cannot break blocks at all.
 */
package com.fenrelin.thetowers.listeners;

import com.fenrelin.thetowers.managers.ArenaManager;
import com.fenrelin.thetowers.managers.FileManager;
import com.fenrelin.thetowers.managers.MessageManager;
import com.fenrelin.thetowers.managers.SignManager;
import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.Permissions;
import com.fenrelin.thetowers.util.Status;
import com.fenrelin.thetowers.util.TheTowersSign;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreakListener implements Listener
{
	@EventHandler
	public void Break(BlockBreakEvent event)
	{
		if (SignManager.getManager().getSignAtLocation(event.getBlock().getLocation()) != null)
		{
			// Needs setup permission to break a registered sign. The sign is then dropped from
			// Signs.yml under "signs.<id>", saved as addSign saves, and from TheTowersSign.signs.
			if (event.getPlayer().hasPermission(new Permissions().setup))
			{
				FileConfiguration fc = FileManager.getInstance().getSigns().getYamlConfiguration();
				fc.set("signs." + SignManager.getManager().getSignAtLocation(event.getBlock().getLocation()).getId(), null);
				FileManager.getInstance().getSigns().save();
				TheTowersSign.signs.remove(SignManager.getManager().getSignAtLocation(event.getBlock().getLocation()));
				MessageManager.getInstance().sendMessage(event.getPlayer(), Lang.SIGN_REMOVED);
			}
			else
			{
				// Cancelling keeps both the sign in the world and its stored record.
				event.setCancelled(true);
				MessageManager.getInstance().sendErrorMessage(event.getPlayer(), Lang.NO_PERM_TO_REMOVE_SIGN);
			}
		}
		// These checks run after the sign branch whatever its outcome, so either one can still
		// cancel a break that was allowed above.
		if (ArenaManager.getManager().isInGame(event.getPlayer()))
		{
			// Any status other than IN_GAME, such as WAITING or FULL, blocks breaking.
			if (ArenaManager.get(event.getPlayer()).getArenaStatus() != Status.IN_GAME)
			{
				event.setCancelled(true);
			}
		}
		if (ArenaManager.getManager().isSpectating(event.getPlayer()))
		{
			event.setCancelled(true);
		}
	}
}
