// Stand-in for Bukkit's org.bukkit.event.HandlerList (1.8 API): here one list holds every @EventHandler
// method registered on the current server (its PluginManager makes a fresh one), in registration order.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.Plugin;

public class HandlerList {
    private static HandlerList current = new HandlerList();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    private record Handler(Listener listener, Method method, EventPriority priority, Plugin plugin) {
    }

    /** Makes the list of a new server the one the static calls reach. */
    public static HandlerList fresh() {
        return current = new HandlerList();
    }

    public static void unregisterAll(Listener listener) {
        current.handlers.removeIf(h -> h.listener == listener);
    }

    public static void unregisterAll(Plugin plugin) {
        current.handlers.removeIf(h -> h.plugin == plugin);
    }

    public void register(Listener listener, Plugin plugin) {
        Set<Method> methods = new LinkedHashSet<>(List.of(listener.getClass().getMethods()));
        methods.addAll(List.of(listener.getClass().getDeclaredMethods()));
        for (Method m : methods) {
            EventHandler eh = m.getAnnotation(EventHandler.class);
            if (eh != null && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                m.setAccessible(true);
                handlers.add(new Handler(listener, m, eh.priority(), plugin));
            }
        }
    }

    public void call(Event event) {
        List<Handler> due = new ArrayList<>();
        for (Handler h : handlers) {
            // Matching by isInstance lets a handler for an abstract type such as PlayerEvent get
            // every subclass; Bukkit refuses to register one lacking a static getHandlerList.
            if (h.method.getParameterTypes()[0].isInstance(event)) {
                due.add(h);
            }
        }
        due.sort(Comparator.comparing(Handler::priority));
        for (Handler h : due) {
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException e) {
                // Bukkit logs this through the server logger, not standard output.
                System.out.println("Could not pass event " + event.getClass().getSimpleName() + " to "
                        + h.plugin.getName() + ":");
                e.getCause().printStackTrace(System.out);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
