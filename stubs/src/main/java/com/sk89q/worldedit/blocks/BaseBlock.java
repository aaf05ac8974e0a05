// Stand-in for WorldEdit's com.sk89q.worldedit.blocks.BaseBlock (WorldEdit 6 API): a block type and its data.
package com.sk89q.worldedit.blocks;

import org.bukkit.Material;

public class BaseBlock {
    private final Material type;
    private final int data;

    public BaseBlock(Material type, int data) {
        this.type = type;
        this.data = data;
    }

    public Material getType() { return type; }
    public int getData() { return data; }

    public boolean isAir() {
        return type == Material.AIR;
    }
}
