// Stand-in for Bukkit's org.bukkit.block.Sign (1.8 API): a sign's four lines; update() writes them back.
package org.bukkit.block;

public class Sign extends BlockState {
    private final String[] lines;

    Sign(Block block) {
        super(block);
        lines = block.lines.clone();
    }

    public String getLine(int index) {
        return lines[index];
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }

    @Override
    public boolean update() {
        if (!super.update()) {
            return false;
        }
        block.lines = lines.clone();
        return true;
    }
}
