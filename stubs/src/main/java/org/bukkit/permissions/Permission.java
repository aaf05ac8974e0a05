// Stand-in for Bukkit's org.bukkit.permissions.Permission (1.8 API): a named node, by default held by ops.
package org.bukkit.permissions;

public class Permission {
    private final String name;

    public Permission(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PermissionDefault getDefault() {
        return PermissionDefault.OP;
    }
}
