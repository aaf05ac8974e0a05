// Stand-in for WorldEdit's com.sk89q.worldedit.bukkit.WorldEditPlugin (WorldEdit 6 API): per-player sessions with
// the player commands //pos1, //pos2 (a corner at the player's block) and //copy (the selection into the clipboard,
// relative to the player's block).
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.CuboidClipboard;
import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.blocks.BaseBlock;
import com.sk89q.worldedit.bukkit.selections.CuboidSelection;
import com.sk89q.worldedit.bukkit.selections.Selection;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {
    private final Map<String, LocalSession> sessions = new HashMap<>();

    public LocalSession getSession(Player player) {
        return sessions.computeIfAbsent(player.getName(), k -> new LocalSession());
    }

    public Selection getSelection(Player player) {
        LocalSession s = getSession(player);
        Location a = s.getPos(1), b = s.getPos(2);
        if (a == null || b == null || !a.getWorld().equals(b.getWorld())) return null;
        return new CuboidSelection(a.getWorld(), a, b);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("This command must be used by a player.");
            return true;
        }
        Player p = (Player) sender;
        Location l = p.getLocation();
        Location at = new Location(l.getWorld(), l.getBlockX(), l.getBlockY(), l.getBlockZ());
        switch (cmd.getName().toLowerCase()) {
            case "/pos1":
            case "/pos2":
                int n = cmd.getName().endsWith("1") ? 1 : 2;
                getSession(p).setPos(n, at);
                p.sendMessage((n == 1 ? "First" : "Second") + " position set to " + xyz(at) + ".");
                return true;
            case "/copy":
                Selection sel = getSelection(p);
                if (sel == null) {
                    p.sendMessage("Make a region selection first.");
                    return true;
                }
                Location min = sel.getMinimumPoint(), max = sel.getMaximumPoint();
                Vector origin = new Vector(at.getBlockX(), at.getBlockY(), at.getBlockZ());
                Vector minV = new Vector(min.getBlockX(), min.getBlockY(), min.getBlockZ());
                Vector size = new Vector(max.getBlockX(), max.getBlockY(), max.getBlockZ()).subtract(minV)
                        .add(new Vector(1, 1, 1));
                CuboidClipboard cc = new CuboidClipboard(size, origin, minV.subtract(origin));
                for (int x = 0; x < size.getBlockX(); x++)
                    for (int y = 0; y < size.getBlockY(); y++)
                        for (int z = 0; z < size.getBlockZ(); z++) {
                            Block b = sel.getWorld().getBlockAt(minV.getBlockX() + x, minV.getBlockY() + y,
                                    minV.getBlockZ() + z);
                            // Only each block's type and data are kept. WorldEdit's clipboard also
                            // holds block-entity data, such as sign text or chest contents.
                            cc.setBlock(new Vector(x, y, z), new BaseBlock(b.getType(), b.getData()));
                        }
                getSession(p).setClipboard(cc);
                p.sendMessage(size.getBlockX() * size.getBlockY() * size.getBlockZ() + " block(s) were copied.");
                return true;
            default:
                return false;
        }
    }

    private static String xyz(Location l) {
        return "(" + l.getBlockX() + ", " + l.getBlockY() + ", " + l.getBlockZ() + ")";
    }
}
