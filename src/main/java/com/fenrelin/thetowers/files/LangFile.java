/*
 * Builds the language file by writing a header, then setting every Lang constant's default text at
 * that constant's path, saving, and reloading. customLoad walks all the constants and calls
 * toString on each one.
 */
package com.fenrelin.thetowers.files;

import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.TheTowersFile;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class LangFile extends TheTowersFile
{

    public LangFile()
    {
        super("lang");
    }

    @Override
    public void load()
    {
        try
        {
            this.theTowersFile.createNewFile();
            BufferedWriter writer = new BufferedWriter(new FileWriter(this.theTowersFile));
            writer.write(this.getHeader("The Towers Lang"));
            writer.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // The defaults are set even if the header write failed, because this loop sits outside the
        // try.
        for (Lang l : Lang.values())
        {
            this.getYamlConfiguration().set(l.getPath(), l.getDefault());
        }

        this.save();

        this.reload();

    }

    @Override
    public void customLoad()
    {
        for (Lang lang : Lang.values())
        {
            lang.toString();
        }
    }

}
