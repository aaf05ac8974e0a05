// Stand-in for Bukkit's org.bukkit.inventory.InventoryHolder (1.8 API): anything that owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
