// Stand-in for Bukkit's org.bukkit.util.Vector (1.8 API): an x, y, z triple such as a velocity.
package org.bukkit.util;

public class Vector {
    private final double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
