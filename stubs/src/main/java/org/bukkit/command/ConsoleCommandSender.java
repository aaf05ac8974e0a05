// Stand-in for Bukkit's org.bukkit.command.ConsoleCommandSender (1.8 API): the server console as a sender;
// it has every permission, prints what it is sent (colours stripped) and keeps it in getMessages().
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.permissions.Permission;

public class ConsoleCommandSender implements CommandSender {
    private final List<String> messages = new ArrayList<>();

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(ChatColor.stripColor(message));
    }

    /** Every raw message sent to the console, in order (stand-in only; the list itself, so tests may clear it). */
    public List<String> getMessages() {
        return messages;
    }

    public String getName() {
        return "CONSOLE";
    }

    public boolean hasPermission(String name) {
        return true;
    }

    public boolean hasPermission(Permission perm) {
        return true;
    }
}
