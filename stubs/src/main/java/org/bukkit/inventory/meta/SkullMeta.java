// Stand-in for Bukkit's org.bukkit.inventory.meta.SkullMeta (1.8 API): the player a head belongs to.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
    private String owner;

    public String getOwner() {
        return owner;
    }

    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }
}
