// Stand-in for Bukkit's org.bukkit.command.CommandSender (1.8 API): a player or the console.
package org.bukkit.command;

import org.bukkit.permissions.Permission;

public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean hasPermission(String name);

    boolean hasPermission(Permission perm);
}
