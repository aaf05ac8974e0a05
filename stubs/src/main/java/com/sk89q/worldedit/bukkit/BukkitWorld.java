// Stand-in for WorldEdit's com.sk89q.worldedit.bukkit.BukkitWorld (WorldEdit 6 API): wraps a Bukkit World.
package com.sk89q.worldedit.bukkit;

import org.bukkit.World;

public class BukkitWorld {
    private final World world;

    public BukkitWorld(World world) {
        this.world = world;
    }

    public World getWorld() { return world; }
}
