// Stand-in for Bukkit's org.bukkit.plugin.PluginManager (1.8 API): loads plug-ins as a server does (plugin.yml,
// a child-first class loader per boot), enables and disables them, registers their commands, dispatches
// events and keeps the registered permissions.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

import standin.PluginClassLoader;

/**
 * A class here; in Bukkit PluginManager is an interface, implemented by SimplePluginManager.
 */
public class PluginManager {
    private final Server server;
    private final List<Plugin> plugins = new ArrayList<>();
    private final Map<String, Permission> permissions = new HashMap<>();
    private final HandlerList handlers = HandlerList.fresh();

    public PluginManager(Server server) {
        this.server = server;
    }

    /** Reads plugin.yml from a jar or classes directory and constructs its main class in a fresh loader. */
    public Plugin loadPlugin(File file) throws Exception {
        // Takes a classes directory as well as a jar; Bukkit's Java loader only takes files ending
        // in .jar.
        PluginClassLoader loader = new PluginClassLoader(file.toURI().toURL(), getClass().getClassLoader());
        URL yml = loader.findResource("plugin.yml");
        if (yml == null) {
            throw new IllegalArgumentException(file + " holds no plugin.yml");
        }
        PluginDescriptionFile d;
        try (Reader r = new InputStreamReader(yml.openStream(), StandardCharsets.UTF_8)) {
            d = new PluginDescriptionFile(r);
        }
        return addPlugin((JavaPlugin) loader.loadClass(d.getMain()).getDeclaredConstructor().newInstance(), d);
    }

    /** Sets up a constructed plug-in (server, description, data folder plugins/NAME, logger) and its commands. */
    public <T extends JavaPlugin> T addPlugin(T plugin, PluginDescriptionFile d) {
        plugin.init(server, d, new File("plugins", d.getName()));
        Map<String, PluginCommand> map = server.getCommandMap();
        d.getCommands().forEach((name, props) -> {
            PluginCommand c = new PluginCommand(name, plugin);
            List<String> labels = new ArrayList<>(List.of(name));
            Object a = props.get("aliases");
            if (a instanceof List<?> l) {
                l.forEach(x -> labels.add(String.valueOf(x)));
            } else if (a != null) {
                labels.add(String.valueOf(a));
            }
            for (String label : labels) {
                map.putIfAbsent(label.toLowerCase(), c);
                map.putIfAbsent(d.getName().toLowerCase() + ":" + label.toLowerCase(), c);
            }
        });
        plugins.add(plugin);
        return plugin;
    }

    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    public Plugin getPlugin(String name) {
        for (Plugin p : plugins) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        return null;
    }

    public boolean isPluginEnabled(Plugin plugin) {
        return plugin != null && plugins.contains(plugin) && plugin.isEnabled();
    }

    public void enablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            try {
                ((JavaPlugin) plugin).setEnabled(true);
            } catch (Throwable e) {
                System.out.println("Error occurred while enabling " + plugin.getName());
                e.printStackTrace(System.out);
            }
        }
    }

    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable e) {
            System.out.println("Error occurred while disabling " + plugin.getName());
            e.printStackTrace(System.out);
        }
        // Bukkit also unregisters the plug-in's plugin-messaging channels at this point; this stub
        // does not.
        server.getScheduler().cancelTasks(plugin);
        server.getServicesManager().unregisterAll(plugin);
        HandlerList.unregisterAll(plugin);
    }

    /** Disables every plug-in, the last loaded first. */
    public void disablePlugins() {
        for (int i = plugins.size() - 1; i >= 0; i--) {
            disablePlugin(plugins.get(i));
        }
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        handlers.register(listener, plugin);
    }

    public void callEvent(Event event) {
        handlers.call(event);
    }

    public void addPermission(Permission perm) {
        String name = perm.getName().toLowerCase();
        if (permissions.containsKey(name)) {
            throw new IllegalArgumentException("The permission " + name + " is already defined!");
        }
        permissions.put(name, perm);
    }

    public void removePermission(Permission perm) {
        permissions.remove(perm.getName().toLowerCase());
    }

    public Permission getPermission(String name) {
        return permissions.get(name.toLowerCase());
    }
}
