// Stand-in for Bukkit's org.bukkit.scheduler.BukkitTask (1.8 API): a scheduled task, due at a tick of the
// stand-in scheduler (period -1: runs once).
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public class BukkitTask {
    final int id;
    final Plugin owner;
    final Runnable task;
    final boolean async;
    final long period;
    long next;
    boolean cancelled;

    BukkitTask(int id, Plugin owner, Runnable task, boolean async, long next, long period) {
        this.id = id;
        this.owner = owner;
        this.task = task;
        this.async = async;
        this.next = next;
        this.period = period;
    }
}
