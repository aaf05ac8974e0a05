// Stand-in for WorldEdit's com.sk89q.worldedit.bukkit.selections.CuboidSelection (WorldEdit 6 API): the block box
// spanned by two corners, in either order.
package com.sk89q.worldedit.bukkit.selections;

import org.bukkit.Location;
import org.bukkit.World;

public class CuboidSelection implements Selection {
    private final World world;
    private final Location min, max;

    public CuboidSelection(World world, Location a, Location b) {
        this.world = world;
        min = new Location(world, Math.min(a.getBlockX(), b.getBlockX()), Math.min(a.getBlockY(), b.getBlockY()),
                Math.min(a.getBlockZ(), b.getBlockZ()));
        max = new Location(world, Math.max(a.getBlockX(), b.getBlockX()), Math.max(a.getBlockY(), b.getBlockY()),
                Math.max(a.getBlockZ(), b.getBlockZ()));
    }

    public World getWorld() { return world; }
    public Location getMinimumPoint() { return min.clone(); }
    public Location getMaximumPoint() { return max.clone(); }

    public boolean contains(Location l) {
        return world.equals(l.getWorld())
                && l.getBlockX() >= min.getBlockX() && l.getBlockX() <= max.getBlockX()
                && l.getBlockY() >= min.getBlockY() && l.getBlockY() <= max.getBlockY()
                && l.getBlockZ() >= min.getBlockZ() && l.getBlockZ() <= max.getBlockZ();
    }
}
