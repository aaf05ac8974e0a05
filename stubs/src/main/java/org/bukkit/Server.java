// Stand-in for Bukkit's org.bukkit.Server (1.8 API): one world "world", the players, plug-ins, commands,
// scheduler, services and scoreboards of the stand-in server. login/quit play the network's part.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ServicesManager services = new ServicesManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final ScoreboardManager scoreboards = new ScoreboardManager();
    private final World world = new World(this, "world");
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> known = new HashMap<>();
    private final Map<String, Player> online = new LinkedHashMap<>();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ServicesManager getServicesManager() {
        return services;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboards;
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(owner, size, title);
    }

    /** The world of that name; a null name throws NullPointerException as on a server. */
    public World getWorld(String name) {
        return name.equals(world.getName()) ? world : null;
    }

    /** The online player of exactly that name, ignoring case, or null. */
    public Player getPlayer(String name) {
        return online.get(name.toLowerCase());
    }

    public Player getPlayerExact(String name) {
        return online.get(name.toLowerCase());
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(online.values());
    }

    /** The player of that name, known from an earlier login, or just the name. */
    public OfflinePlayer getOfflinePlayer(String name) {
        Player p = known.get(name.toLowerCase());
        return p != null ? p : () -> name;
    }

    /** The command map (stand-in only): label, alias or "plugin:label" in lower case to command. */
    public Map<String, PluginCommand> getCommandMap() {
        return commands;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** Runs a command line (no leading "/"); an unknown command is reported to the sender. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        String label = words[0].toLowerCase();
        PluginCommand c = commands.get(label);
        if (c == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            return c.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
        } catch (Throwable e) {
            System.out.println("Unhandled exception executing command '" + label + "' in plugin " + c.getPlugin().getName());
            e.printStackTrace(System.out);
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            return true;
        }
    }

    /**
     * A player logs in (stand-in only): PlayerLoginEvent while not yet online (a refusal prints
     * "[kick NAME] reason" and returns null), then online and PlayerJoinEvent. A player keeps his state
     * (inventory, location, op, messages) between logins, as a server keeps player data.
     */
    public Player login(String name) {
        Player p = online.get(name.toLowerCase());
        if (p != null) {
            return p;
        }
        p = known.computeIfAbsent(name.toLowerCase(), k -> new Player(this, name, world.getSpawnLocation()));
        PlayerLoginEvent login = new PlayerLoginEvent(p);
        pluginManager.callEvent(login);
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            System.out.println("[kick " + p.getName() + "] " + ChatColor.stripColor(login.getKickMessage()));
            return null;
        }
        online.put(name.toLowerCase(), p);
        pluginManager.callEvent(new PlayerJoinEvent(p));
        return p;
    }

    /** A player quits (stand-in only): the open inventory closes, PlayerQuitEvent fires while still online, then offline. */
    public void quit(Player p) {
        if (p.isOnline()) {
            p.closeInventory();
            pluginManager.callEvent(new PlayerQuitEvent(p));
            online.remove(p.getName().toLowerCase());
        }
    }
}
