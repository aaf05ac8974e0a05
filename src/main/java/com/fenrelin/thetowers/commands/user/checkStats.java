/*
 * Looks up the sender's money, points, loses, wins and deaths in the player data and sends them in
 * the STATS message. Each value replaces its own placeholder in the template. The sender is cast
 * to Player, so the command only works when a player sends it.
 */
package com.fenrelin.thetowers.commands.user;

import com.fenrelin.thetowers.managers.MessageManager;
import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.Permissions;
import com.fenrelin.thetowers.util.TheTowersUserCommand;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class checkStats extends TheTowersUserCommand {
	
	public checkStats() {
		super("checkstats", Lang.CHECK_STATS_DESC, null, new Permissions().user, true, "stats");
	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		Player player = (Player) sender;
		// Each stat is read from the key "<player name>.<stat>", for example "<name>.wins", so the
		// data is stored per player name rather than per UUID.
		int money = getPlayerData().getInt(player.getName()+".money"), points = getPlayerData().getInt(player.getName()+".points"),
			loses = getPlayerData().getInt(player.getName()+".loses"), wins = getPlayerData().getInt(player.getName()+".wins"),
			deaths = getPlayerData().getInt(player.getName()+".deaths");
		
		// Each int is turned into text with +"" before it replaces its placeholder, and a
		// placeholder missing from the template is simply left out of the message.
		MessageManager.getInstance().sendRawMessage(sender, Lang.STATS.toString().replace("{money}", money+"")
				.replace("{points}", points+"")
				.replace("{loses}", loses+"")
				.replace("{wins}", wins+"")
				.replace("{deaths}", deaths+""));
	}

}
