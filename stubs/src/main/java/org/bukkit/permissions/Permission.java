// Stand-in for Bukkit's org.bukkit.permissions.Permission (1.8 API): a named node, by default held by ops.
package org.bukkit.permissions;

import java.util.LinkedHashMap;
import java.util.Map;

public class Permission {
    private final String name;
    private final Map<String, Boolean> children = new LinkedHashMap<>();

    public Permission(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Child nodes, lower case, with the value that holding this node gives them. */
    public Map<String, Boolean> getChildren() {
        return children;
    }

    public void addParent(Permission perm, boolean value) {
        perm.getChildren().put(name.toLowerCase(), value);
    }

    public PermissionDefault getDefault() {
        return PermissionDefault.OP;
    }
}
