/*
 * Creates the kits file, replaces any contents with a header titled for kits, and reloads it so
 * the in-memory YAML matches that fresh file.
 */
package com.fenrelin.thetowers.files;

import com.fenrelin.thetowers.util.TheTowersFile;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class Kits extends TheTowersFile
{

    public Kits()
    {
        super("kits");
    }

    @Override
    public void load()
    {
        try
        {
            this.theTowersFile.createNewFile();
            BufferedWriter writer = new BufferedWriter(new FileWriter(this.theTowersFile));
            writer.write(this.getHeader("The Towers Kits"));
            // The close comes first so that reload reads the flushed header.
            writer.close();
            this.reload();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

}
