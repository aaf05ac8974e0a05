// Stand-in for WorldEdit's com.sk89q.worldedit.CuboidClipboard (WorldEdit 6 API): a copied box of blocks with the
// copy origin and offset (min corner - origin). Saved as plain text: "size X Y Z", "origin X Y Z", "offset X Y Z",
// then one "x y z MATERIAL data" line per non-air block (relative to the min corner). Entities are not copied.
package com.sk89q.worldedit;

import com.sk89q.worldedit.blocks.BaseBlock;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import org.bukkit.Material;

public class CuboidClipboard {
    private static final BaseBlock AIR = new BaseBlock(Material.AIR, 0);
    private static final String[] HEAD = {"size", "origin", "offset"};
    private final Vector size, origin, offset;
    private final BaseBlock[][][] blocks;

    public CuboidClipboard(Vector size, Vector origin, Vector offset) {
        this.size = size;
        this.origin = origin;
        this.offset = offset;
        blocks = new BaseBlock[size.getBlockX()][size.getBlockY()][size.getBlockZ()];
    }

    public Vector getSize() { return size; }
    public Vector getOffset() { return offset; }

    public BaseBlock getBlock(Vector pt) {
        BaseBlock b = blocks[pt.getBlockX()][pt.getBlockY()][pt.getBlockZ()];
        return b == null ? AIR : b;
    }

    public void setBlock(Vector pt, BaseBlock block) {
        blocks[pt.getBlockX()][pt.getBlockY()][pt.getBlockZ()] = block;
    }

    public void pasteEntities(Vector pos) {
        // the stand-in copies no entities, so there are none to paste
    }

    /**
     * Writes this text layout; WorldEdit's CuboidClipboard writes an NBT MCEdit schematic, so
     * neither can read the other's files.
     */
    public void saveSchematic(File file) throws IOException {
        try (PrintWriter w = new PrintWriter(Files.newBufferedWriter(file.toPath()))) {
            w.println("size " + xyz(size));
            w.println("origin " + xyz(origin));
            w.println("offset " + xyz(offset));
            for (int x = 0; x < blocks.length; x++)
                for (int y = 0; y < blocks[x].length; y++)
                    for (int z = 0; z < blocks[x][y].length; z++) {
                        BaseBlock b = getBlock(new Vector(x, y, z));
                        if (!b.isAir()) w.println(x + " " + y + " " + z + " " + b.getType().name() + " " + b.getData());
                    }
        }
    }

    public static CuboidClipboard loadSchematic(File file) throws IOException {
        Vector[] head = new Vector[3];
        CuboidClipboard cc = null;
        int n = 0;
        try {
            for (String line : Files.readAllLines(file.toPath())) {
                String[] p = line.trim().split("\\s+");
                // Skips blank lines. The three header lines must come first and in HEAD order.
                if (p[0].isEmpty()) continue;
                if (n < 3) {
                    if (!p[0].equals(HEAD[n]) || p.length != 4) throw new IOException("expected " + HEAD[n] + ": " + line);
                    head[n++] = new Vector(Integer.parseInt(p[1]), Integer.parseInt(p[2]), Integer.parseInt(p[3]));
                    if (n == 3) cc = new CuboidClipboard(head[0], head[1], head[2]);
                    continue;
                }
                Material m = p.length == 5 ? Material.getMaterial(p[3]) : null;
                if (m == null) throw new IOException("bad block line: " + line);
                cc.setBlock(new Vector(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])),
                        new BaseBlock(m, Integer.parseInt(p[4])));
            }
        } catch (RuntimeException e) {
            // Bad numbers, short lines or positions out of bounds all surface as IOException.
            throw new IOException("invalid schematic " + file + ": " + e, e);
        }
        if (cc == null) throw new IOException("invalid schematic " + file + ": missing header");
        return cc;
    }

    private static String xyz(Vector v) {
        return v.getBlockX() + " " + v.getBlockY() + " " + v.getBlockZ();
    }
}
