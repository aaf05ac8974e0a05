/*
 * Opens the kit chooser menu for the sending player. The menu is the static TheTowers.kitChooser,
 * which is assigned only in TheTowers.onEnable, after the kits have been loaded.
 */
package com.fenrelin.thetowers.commands.user;

import com.fenrelin.thetowers.core.TheTowers;
import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.Permissions;
import com.fenrelin.thetowers.util.TheTowersUserCommand;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class kit extends TheTowersUserCommand {

	public kit() {
		super("kit", Lang.LIST_ARENAS_DESC, null, new Permissions().user, true, "k");
	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		TheTowers.kitChooser.show((Player) sender);
	}

}
