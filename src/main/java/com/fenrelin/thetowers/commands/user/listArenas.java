/*
 * Opens the static game GUI for the sending player instead of writing the arenas to chat. The GUI
 * is TheTowers.gameGUI, which is built during TheTowers.onEnable.
 */
package com.fenrelin.thetowers.commands.user;

import com.fenrelin.thetowers.core.TheTowers;
import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.Permissions;
import com.fenrelin.thetowers.util.TheTowersUserCommand;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class listArenas extends TheTowersUserCommand {

	public listArenas() {
		super("listArenas", Lang.LIST_ARENAS_DESC, null, new Permissions().user, true, "arenas");
	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		TheTowers.gameGUI.show((Player) sender);
	}

}
