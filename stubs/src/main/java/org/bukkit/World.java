// Stand-in for Bukkit's org.bukkit.World (1.8 API): blocks kept by coordinates (unset ones are AIR),
// dropped items, and the spawn at 0 64 0.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {
    private final Server server;
    private final String name;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final List<Item> items = new ArrayList<>();

    public World(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), k -> new Block(this, x, y, z));
    }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    /**
     * Returns a new fixed point on each call. Bukkit returns the world's own spawn, which
     * setSpawnLocation can move.
     */
    public Location getSpawnLocation() {
        return new Location(this, 0, 64, 0);
    }

    public Item dropItem(Location location, ItemStack item) {
        Item i = new Item(location, item.clone());
        items.add(i);
        return i;
    }

    /** The items lying here, then the online players standing here. */
    public List<Entity> getEntities() {
        items.removeIf(Entity::isDead);
        List<Entity> all = new ArrayList<>(items);
        for (Player p : server.getOnlinePlayers()) {
            if (p.getWorld() == this) {
                all.add(p);
            }
        }
        return all;
    }
}
