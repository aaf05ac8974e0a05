// Stand-in for Bukkit's org.bukkit.permissions.PermissionDefault (1.8 API): who holds a permission by default.
package org.bukkit.permissions;

public enum PermissionDefault {
    TRUE, FALSE, OP, NOT_OP
}
