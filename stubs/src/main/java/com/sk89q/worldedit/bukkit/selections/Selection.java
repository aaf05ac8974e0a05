// Stand-in for WorldEdit's com.sk89q.worldedit.bukkit.selections.Selection (WorldEdit 6 API): a region in a world.
package com.sk89q.worldedit.bukkit.selections;

import org.bukkit.Location;
import org.bukkit.World;

public interface Selection {
    World getWorld();

    Location getMinimumPoint();

    Location getMaximumPoint();
}
