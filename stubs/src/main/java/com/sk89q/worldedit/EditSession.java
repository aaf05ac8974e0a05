// Stand-in for WorldEdit's com.sk89q.worldedit.EditSession (WorldEdit 6 API): sets blocks in a world, up to a limit (-1: none).
package com.sk89q.worldedit;

import com.sk89q.worldedit.blocks.BaseBlock;
import com.sk89q.worldedit.bukkit.BukkitWorld;
import org.bukkit.block.Block;

public class EditSession {
    private final BukkitWorld world;
    private final int maxBlocks;
    private int changed;

    public EditSession(BukkitWorld world, int maxBlocks) {
        this.world = world;
        this.maxBlocks = maxBlocks;
    }

    /**
     * Always returns true, even when the block already matched; WorldEdit returns whether it
     * changed.
     */
    public boolean setBlock(Vector pt, BaseBlock block) throws MaxChangedBlocksException {
        if (maxBlocks >= 0 && changed >= maxBlocks) throw new MaxChangedBlocksException(maxBlocks);
        Block b = world.getWorld().getBlockAt(pt.getBlockX(), pt.getBlockY(), pt.getBlockZ());
        b.setType(block.getType());
        b.setData((byte) block.getData());
        changed++;
        return true;
    }
}
