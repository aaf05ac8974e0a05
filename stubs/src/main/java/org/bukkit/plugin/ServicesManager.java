// Stand-in for Bukkit's org.bukkit.plugin.ServicesManager (1.8 API): providers by service class; the
// registration of highest priority (the first of equals) answers.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A class here; Bukkit declares ServicesManager as an interface.
 */
public class ServicesManager {
    private final Map<Class<?>, List<RegisteredServiceProvider<?>>> services = new HashMap<>();

    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        services.computeIfAbsent(service, k -> new ArrayList<>()).add(new RegisteredServiceProvider<>(provider, plugin, priority));
    }

    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        RegisteredServiceProvider<?> best = null;
        for (RegisteredServiceProvider<?> r : services.getOrDefault(service, List.of())) {
            if (best == null || r.getPriority().compareTo(best.getPriority()) > 0) {
                best = r;
            }
        }
        return (RegisteredServiceProvider<T>) best;
    }

    public void unregisterAll(Plugin plugin) {
        services.values().forEach(l -> l.removeIf(r -> r.getPlugin() == plugin));
    }
}
