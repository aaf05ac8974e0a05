// Stand-in for WorldEdit's com.sk89q.worldedit.MaxChangedBlocksException: an EditSession went past its block limit.
package com.sk89q.worldedit;

public class MaxChangedBlocksException extends Exception {
    public MaxChangedBlocksException(int max) {
        super("Max blocks changed in an operation reached (" + max + ").");
    }
}
