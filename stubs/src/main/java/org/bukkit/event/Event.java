// Stand-in for Bukkit's org.bukkit.event.Event (1.8 API): the base of every event; it also keeps the flag that
// the events implementing Cancellable expose.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
