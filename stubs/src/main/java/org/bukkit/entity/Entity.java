// Stand-in for Bukkit's org.bukkit.entity.Entity (1.8 API): something with a location in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
    protected Location location;
    private boolean dead;
    private int teleports;

    public Entity(Location location) {
        this.location = location.clone();
    }

    /** A copy of where the entity is. */
    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location to) {
        location = to.clone();
        teleports++;
        return true;
    }

    /** How many times the entity was teleported, so the console tells a handler's teleport from none. */
    public int getTeleports() {
        return teleports;
    }

    public boolean teleport(Entity destination) {
        return teleport(destination.getLocation());
    }

    /** Nothing moves by itself here. */
    public void setVelocity(Vector velocity) {
    }

    /** Takes the entity out of its world. */
    public void remove() {
        dead = true;
    }

    public boolean isDead() {
        return dead;
    }
}
