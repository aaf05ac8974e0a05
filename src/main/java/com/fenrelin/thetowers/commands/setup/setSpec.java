/*
 * Setup command "setspec", taking no arguments and needing the setup permission, which passes the
 * sending player to TemporaryArenaData.setSpecLocation; the cast assumes the sender is a player.
 */
package com.fenrelin.thetowers.commands.setup;

import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.Permissions;
import com.fenrelin.thetowers.util.TemporaryArenaData;
import com.fenrelin.thetowers.util.TheTowersSetupCommand;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class setSpec extends TheTowersSetupCommand
{

    public setSpec()
    {
        super("setspec", Lang.SET_SPECTATORS_POINT_DESC, null, new Permissions().setup, true);
    }

    @Override
    public void onCommand(CommandSender sender, String[] args)
    {
        final Player player = (Player) sender;
        TemporaryArenaData.setSpecLocation(player);
    }
}
