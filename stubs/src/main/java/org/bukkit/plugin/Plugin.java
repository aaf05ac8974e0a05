// Stand-in for Bukkit's org.bukkit.plugin.Plugin (1.8 API): what the server knows of a plug-in.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;

public interface Plugin extends CommandExecutor {
    String getName();

    Server getServer();

    File getDataFolder();

    boolean isEnabled();
}
