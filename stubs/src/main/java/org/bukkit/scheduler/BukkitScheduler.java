// Stand-in for Bukkit's org.bukkit.scheduler.BukkitScheduler (1.8 API): time is counted in ticks that
// advance only when the console or a test calls tick(n). A task due at tick T runs when the clock reaches
// T (a delay of 0 means the next tick); asynchronous tasks run on a thread of their own that the tick joins.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Map<Integer, BukkitTask> tasks = new LinkedHashMap<>();
    private long now;
    private int lastId;

    private synchronized BukkitTask add(Plugin plugin, Runnable r, boolean async, long delay, long period) {
        BukkitTask t = new BukkitTask(++lastId, plugin, r, async, now + Math.max(1, delay), period);
        tasks.put(t.id, t);
        return t;
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return add(plugin, task, false, delay, -1).id;
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, false, delay, Math.max(1, period)).id;
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return add(plugin, task, false, delay, -1);
    }

    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
        return add(plugin, task, true, delay, -1);
    }

    public synchronized void cancelTask(int taskId) {
        BukkitTask t = tasks.remove(taskId);
        if (t != null) {
            t.cancelled = true;
        }
    }

    public synchronized void cancelTasks(Plugin plugin) {
        tasks.values().removeIf(t -> {
            t.cancelled |= t.owner == plugin;
            return t.cancelled;
        });
    }

    /** The current tick. */
    public long getTick() {
        return now;
    }

    /** Advances the clock n ticks, running every task as its tick comes. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            List<BukkitTask> due;
            synchronized (this) {
                now++;
                due = new ArrayList<>();
                for (BukkitTask t : tasks.values()) {
                    if (t.next <= now) {
                        due.add(t);
                    }
                }
                due.sort(Comparator.comparingLong((BukkitTask t) -> t.next).thenComparingInt(t -> t.id));
            }
            for (BukkitTask t : due) {
                if (!t.cancelled) {
                    run(t);
                }
                synchronized (this) {
                    if (t.period > 0 && !t.cancelled) {
                        t.next = now + t.period;
                    } else {
                        tasks.remove(t.id);
                    }
                }
            }
        }
    }

    private void run(BukkitTask t) {
        Runnable r = () -> {
            try {
                t.task.run();
            } catch (Throwable e) {
                System.out.println("Task #" + t.id + " for " + t.owner.getName() + " generated an exception:");
                e.printStackTrace(System.out);
            }
        };
        if (!t.async) {
            r.run();
            return;
        }
        Thread th = new Thread(r, "Async task #" + t.id);
        th.start();
        try {
            th.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
