// Stand-in for Bukkit's org.bukkit.inventory.PlayerInventory (1.8 API): 36 slots, four armour slots, a held slot.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    /** Boots, leggings, chestplate, helmet, as getArmorContents orders them. */
    private final ItemStack[] armor = new ItemStack[4];
    private int held;

    public PlayerInventory(InventoryHolder holder) {
        super(holder, 36, "container.inventory");
    }

    private static ItemStack orAir(ItemStack item) {
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    /** null for an empty slot, as on a 1.8 server. */
    public ItemStack getHelmet() {
        return armor[3];
    }

    public ItemStack getChestplate() {
        return armor[2];
    }

    public ItemStack getLeggings() {
        return armor[1];
    }

    public ItemStack getBoots() {
        return armor[0];
    }

    public void setHelmet(ItemStack item) {
        armor[3] = copy(item);
    }

    public void setChestplate(ItemStack item) {
        armor[2] = copy(item);
    }

    public void setLeggings(ItemStack item) {
        armor[1] = copy(item);
    }

    public void setBoots(ItemStack item) {
        armor[0] = copy(item);
    }

    public ItemStack[] getArmorContents() {
        ItemStack[] out = new ItemStack[4];
        for (int i = 0; i < 4; i++) out[i] = orAir(copy(armor[i]));
        return out;
    }

    public void setArmorContents(ItemStack[] items) {
        for (int i = 0; i < 4; i++) armor[i] = items != null && i < items.length ? copy(items[i]) : null;
    }

    public ItemStack getItemInHand() {
        return orAir(getItem(held));
    }

    public void setItemInHand(ItemStack item) {
        setItem(held, item);
    }

    public int getHeldItemSlot() {
        return held;
    }

    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        // Only the index changes here; Bukkit also tells the player's client the new slot.
        held = slot;
    }

    @Override
    public void clear() {
        super.clear();
        java.util.Arrays.fill(armor, null);
    }
}
