/*
 * Stores the sender's current location as the main lobby in the plugin's main config, not in the
 * temporary arena data. It then saves that file and confirms with a fixed English message rather
 * than a Lang entry.
 */
package com.fenrelin.thetowers.commands.setup;

import com.fenrelin.thetowers.managers.ArenaManager;
import com.fenrelin.thetowers.managers.FileManager;
import com.fenrelin.thetowers.managers.MessageManager;
import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.Permissions;
import com.fenrelin.thetowers.util.TheTowersSetupCommand;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class setMainLobby extends TheTowersSetupCommand
{
    public setMainLobby()
    {
        super("setmainlobby", Lang.SET_MAIN_LOBBY_DESC, null, new Permissions().setup, true);
    }

    @Override
    public void onCommand(CommandSender sender, String[] args)
    {
        final Player player = (Player) sender;

        final FileConfiguration fc = FileManager.getInstance().getConfig().getYamlConfiguration();
        final String path = "mainlobby.";
        // The location is written into fc, the configuration object taken from the config file
        // wrapper, under the "mainlobby." prefix with the "lobby" name.
        ArenaManager.getManager().saveLocation(fc, path, player.getLocation(), "lobby");

        // Saving after saveLocation is what puts the new location into the config file on disk.
        FileManager.getInstance().getConfig().save();

        MessageManager.getInstance().sendRawMessage(sender, "The main lobby has been set!");
    }
}
