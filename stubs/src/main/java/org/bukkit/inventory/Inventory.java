// Stand-in for Bukkit's org.bukkit.inventory.Inventory (1.8 API): titled slots; empty slots read as null.
package org.bukkit.inventory;

import java.util.HashMap;
import org.bukkit.Material;

public class Inventory {
    private final String title;
    protected final ItemStack[] slots;

    /**
     * The holder is ignored here; Bukkit's inventories keep it for getHolder.
     */
    public Inventory(InventoryHolder holder, int size, String title) {
        this.title = title;
        this.slots = new ItemStack[size];
    }

    /** A copy of the stack, or null for nothing, air or an empty stack. */
    static ItemStack copy(ItemStack item) {
        return item == null || item.getType() == Material.AIR || item.getAmount() <= 0 ? null : item.clone();
    }

    public String getName() {
        return title;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return slots.length;
    }

    public ItemStack getItem(int index) {
        return slots[index];
    }

    public void setItem(int index, ItemStack item) {
        slots[index] = copy(item);
    }

    public ItemStack[] getContents() {
        ItemStack[] out = new ItemStack[slots.length];
        for (int i = 0; i < out.length; i++) out[i] = copy(slots[i]);
        return out;
    }

    public void setContents(ItemStack[] items) {
        if (items.length > slots.length) throw new IllegalArgumentException("Invalid inventory size; expected " + slots.length + " or less");
        for (int i = 0; i < slots.length; i++) setItem(i, i < items.length ? items[i] : null);
    }

    public void clear() {
        java.util.Arrays.fill(slots, null);
    }

    /**
     * A fixed table by name stands in for Material.getMaxStackSize, so limits can differ from the
     * game: an empty BUCKET matches and gets 1 here, where the game stacks it to 16.
     */
    private static int maxStack(Material m) {
        String n = m.name();
        if (n.matches(".*(SWORD|HELMET|CHESTPLATE|LEGGINGS|BOOTS|AXE|SPADE|BUCKET|SOUP)|BOW|FISHING_ROD|FLINT_AND_STEEL|SHEARS|POTION|CAKE")) return 1;
        return n.matches("SIGN|EGG|SNOW_BALL|ENDER_PEARL") ? 16 : 64;
    }

    /** Fills similar stacks up to their size (64, 16 or 1), then empty slots; returns what did not fit, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < items.length; n++) {
            ItemStack rest = copy(items[n]);
            for (int i = 0; i < slots.length && rest != null; i++) {
                ItemStack s = slots[i];
                if (s == null || !similar(s, rest)) continue;
                int move = Math.min(maxStack(s.getType()) - s.getAmount(), rest.getAmount());
                if (move <= 0) continue;
                s.setAmount(s.getAmount() + move);
                rest.setAmount(rest.getAmount() - move);
                if (rest.getAmount() == 0) rest = null;
            }
            for (int i = 0; i < slots.length && rest != null; i++) {
                if (slots[i] != null) continue;
                int move = Math.min(maxStack(rest.getType()), rest.getAmount());
                slots[i] = rest.clone();
                slots[i].setAmount(move);
                rest.setAmount(rest.getAmount() - move);
                if (rest.getAmount() == 0) rest = null;
            }
            if (rest != null) left.put(n, rest);
        }
        return left;
    }

    private static boolean similar(ItemStack a, ItemStack b) {
        ItemStack c = b.clone();
        c.setAmount(a.getAmount());
        return a.equals(c);
    }
}
