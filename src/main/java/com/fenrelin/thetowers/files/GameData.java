/*
 * Creates the arenas data file, replaces any contents with just a header, and reloads it so the
 * in-memory YAML starts from that header-only content.
 */
package com.fenrelin.thetowers.files;

import com.fenrelin.thetowers.util.TheTowersFile;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class GameData extends TheTowersFile
{

    public GameData()
    {
        super("GameData");
    }

    @Override
    public void load()
    {
        try
        {
            this.theTowersFile.createNewFile();
            BufferedWriter writer = new BufferedWriter(new FileWriter(this.theTowersFile));
            writer.write(this.getHeader("The Towers Arenas"));
            // Closing flushes the header to disk before reload reads the file.
            writer.close();
            this.reload();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

}
