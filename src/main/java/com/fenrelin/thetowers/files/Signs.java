/*
 * Creates the sign storage file, replaces any contents with a header, and reloads it;
 * BlockBreakListener later clears entries under signs.<id> in this file's YAML and saves it.
 */
package com.fenrelin.thetowers.files;

import com.fenrelin.thetowers.util.TheTowersFile;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class Signs extends TheTowersFile
{

    public Signs()
    {
        super("Signs");
    }

    @Override
    public void load()
    {
        try
        {
            this.theTowersFile.createNewFile();
            BufferedWriter writer = new BufferedWriter(new FileWriter(this.theTowersFile));
            writer.write(this.getHeader("The Towers Signs"));
            writer.close();
            this.reload();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

}
