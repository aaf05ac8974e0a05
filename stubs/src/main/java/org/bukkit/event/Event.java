// Stand-in for Bukkit's org.bukkit.event.Event (1.8 API): the base of every event.
package org.bukkit.event;

public abstract class Event {
}
