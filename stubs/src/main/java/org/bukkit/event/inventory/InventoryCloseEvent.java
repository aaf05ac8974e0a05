// Stand-in for Bukkit's org.bukkit.event.inventory.InventoryCloseEvent (1.8 API): a player closed an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent extends InventoryEvent {
    private final Player player;

    public InventoryCloseEvent(Player player, Inventory inventory) {
        super(inventory);
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
