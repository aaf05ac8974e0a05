// Stand-in for Bukkit's org.bukkit.block.Block (1.8 API): a block of a world, with type, data and (for
// SIGN_POST and WALL_SIGN) four sign lines. The world hands out one Block per coordinates.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private byte data;
    String[] lines = {"", "", "", ""};

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Material getType() {
        return type;
    }

    /** Sets the type with data 0; a new type also clears the sign lines. */
    public void setType(Material type) {
        if (type != this.type) {
            lines = new String[] {"", "", "", ""};
        }
        this.type = type;
        data = 0;
    }

    /** As setType; the stand-in world has no physics to apply or skip. */
    public void setType(Material type, boolean applyPhysics) {
        setType(type);
    }

    public byte getData() {
        return data;
    }

    public void setData(byte data) {
        this.data = data;
    }

    /** A snapshot; a Sign for sign blocks. */
    public BlockState getState() {
        return type == Material.SIGN_POST || type == Material.WALL_SIGN ? new Sign(this) : new BlockState(this);
    }
}
