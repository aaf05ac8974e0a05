// Stand-in for Bukkit's org.bukkit.SkullType (1.8 API): its ordinal is the SKULL_ITEM data value.
package org.bukkit;

public enum SkullType {
    SKELETON, WITHER, ZOMBIE, PLAYER, CREEPER
}
