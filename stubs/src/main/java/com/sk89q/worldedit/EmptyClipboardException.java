// Stand-in for WorldEdit's com.sk89q.worldedit.EmptyClipboardException: the session holds no clipboard.
package com.sk89q.worldedit;

public class EmptyClipboardException extends Exception {
    public EmptyClipboardException() {
        super("Your clipboard is empty.");
    }
}
