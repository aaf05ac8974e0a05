/*
 * Sends the player their coin balance. The balance is read from the "<player name>.money" key of
 * the player data and put in place of {amount} in the COINS_CHECK message. It does not come from
 * the Vault economy that TheTowers hooks into.
 */
package com.fenrelin.thetowers.commands.user;

import com.fenrelin.thetowers.managers.MessageManager;
import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.Permissions;
import com.fenrelin.thetowers.util.TheTowersUserCommand;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class coins extends TheTowersUserCommand {

	public coins() {
		super("coins", Lang.CHECK_COINS_DESC, "", new Permissions().user, true, "money");
	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		Player player = (Player) sender;
		MessageManager.getInstance().sendRawMessage(sender, Lang.COINS_CHECK.toString().replace("{amount}", getPlayerData().getInt(player.getName()+".money")+""));
	}

}
