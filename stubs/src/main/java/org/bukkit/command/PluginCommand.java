// Stand-in for Bukkit's org.bukkit.command.PluginCommand (1.8 API): a plugin.yml command; it runs its executor,
// or its plug-in's onCommand when none is set, and nothing while the plug-in is disabled.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
    private final Plugin owner;
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owner = owner;
    }

    public Plugin getPlugin() {
        return owner;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        if (!owner.isEnabled()) {
            return false;
        }
        return (executor != null ? executor : owner).onCommand(sender, this, label, args);
    }
}
