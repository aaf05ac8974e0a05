// Stand-in for Bukkit's org.bukkit.command.Command (1.8 API): a named command of the server.
package org.bukkit.command;

public class Command {
    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
