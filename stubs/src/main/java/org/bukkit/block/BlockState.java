// Stand-in for Bukkit's org.bukkit.block.BlockState (1.8 API): a snapshot of a block.
package org.bukkit.block;

import org.bukkit.Material;

public class BlockState {
    protected final Block block;
    private final Material type;

    BlockState(Block block) {
        this.block = block;
        type = block.getType();
    }

    /** Writes the snapshot back; false when the block is no longer of the snapshot's type. */
    public boolean update() {
        return block.getType() == type;
    }
}
