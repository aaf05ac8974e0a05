// Stand-in for Bukkit's org.bukkit.event.inventory.InventoryClickEvent (1.8 API): a click on a slot of the
// open inventory, or past its slots on one of the clicker's own (slot size + i is his slot i); getWhoClicked
// gives the Player (there is no HumanEntity here).
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
    private final Player who;
    private final int slot;

    public InventoryClickEvent(Player who, Inventory inventory, int slot) {
        super(inventory);
        this.who = who;
        this.slot = slot;
    }

    public Player getWhoClicked() {
        return who;
    }

    public ItemStack getCurrentItem() {
        return slot < inventory.getSize() ? inventory.getItem(slot) : who.getInventory().getItem(slot - inventory.getSize());
    }
}
