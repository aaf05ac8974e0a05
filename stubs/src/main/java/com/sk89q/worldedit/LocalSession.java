// Stand-in for WorldEdit's com.sk89q.worldedit.LocalSession (WorldEdit 6 API): a player's selection corners and clipboard.
package com.sk89q.worldedit;

import org.bukkit.Location;

public class LocalSession {
    private final Location[] pos = new Location[2];
    private CuboidClipboard clipboard;

    public Location getPos(int n) { return pos[n - 1]; }
    public void setPos(int n, Location l) { pos[n - 1] = l; }

    public CuboidClipboard getClipboard() throws EmptyClipboardException {
        if (clipboard == null) throw new EmptyClipboardException();
        return clipboard;
    }

    public void setClipboard(CuboidClipboard clipboard) {
        this.clipboard = clipboard;
    }
}
