// Stand-in for Bukkit's org.bukkit.inventory.ItemStack (1.8 API): a material, an amount, a damage value and meta.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack implements ConfigurationSerializable {
    private Material type;
    private int amount;
    private short damage;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.damage = damage;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return damage;
    }

    /** A copy of the meta (a fresh one when none is set), of the kind the material takes; null for AIR. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) return null;
        if (meta != null) return meta.clone();
        if (type.name().startsWith("LEATHER_")) return new LeatherArmorMeta();
        return type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
    }

    /**
     * Always true and stores any meta, whatever the material; Bukkit returns false for meta that
     * does not suit the material.
     */
    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        return true;
    }

    @Override
    public ItemStack clone() {
        ItemStack c = new ItemStack(type, amount, damage);
        c.setItemMeta(meta);
        return c;
    }

    /** type, amount, damage (when not 0), name, lore, color (leather) and owner (skulls), when set. */
    @Override
    public Map<String, Object> serialize() {
        // Keys differ from Bukkit, which writes amount only when it is not 1 and nests the meta
        // under a single meta key, so maps saved by one are not read alike by the other.
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type.name());
        m.put("amount", amount);
        if (damage != 0) m.put("damage", (int) damage);
        ItemMeta im = getItemMeta();
        if (im == null) return m;
        if (im.hasDisplayName()) m.put("name", im.getDisplayName());
        if (im.hasLore()) m.put("lore", im.getLore());
        if (im instanceof LeatherArmorMeta) m.put("color", ((LeatherArmorMeta) im).getColor().asRGB());
        if (im instanceof SkullMeta && ((SkullMeta) im).getOwner() != null) m.put("owner", ((SkullMeta) im).getOwner());
        return m;
    }

    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> m) {
        Object damage = m.get("damage"), amount = m.get("amount");
        Material type = Material.getMaterial(String.valueOf(m.get("type")));
        if (type == null) throw new IllegalArgumentException("Unknown material " + m.get("type"));
        ItemStack item = new ItemStack(type,
                amount == null ? 1 : ((Number) amount).intValue(), damage == null ? 0 : ((Number) damage).shortValue());
        ItemMeta im = item.getItemMeta();
        if (im == null) return item;
        if (m.get("name") != null) im.setDisplayName(m.get("name").toString());
        im.setLore((List<String>) m.get("lore"));
        if (im instanceof LeatherArmorMeta && m.get("color") != null) {
            ((LeatherArmorMeta) im).setColor(Color.fromRGB(((Number) m.get("color")).intValue()));
        }
        if (im instanceof SkullMeta && m.get("owner") != null) ((SkullMeta) im).setOwner(m.get("owner").toString());
        item.setItemMeta(im);
        return item;
    }

    /** Type, amount, damage and meta. */
    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack && serialize().equals(((ItemStack) o).serialize());
    }

    @Override
    public int hashCode() {
        return serialize().hashCode();
    }

    @Override
    public String toString() {
        return "ItemStack" + serialize();
    }
}
