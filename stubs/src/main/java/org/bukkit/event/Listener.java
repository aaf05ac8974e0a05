// Stand-in for Bukkit's org.bukkit.event.Listener (1.8 API): marks a class holding @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
