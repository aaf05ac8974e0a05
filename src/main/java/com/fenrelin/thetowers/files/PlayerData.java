/*
 * Holds per-player counters in a YAML file under keys of the form <player name>.<path>. load
 * resets the file to a header, and the two methods change counters in memory only.
 */
package com.fenrelin.thetowers.files;

import com.fenrelin.thetowers.util.TheTowersFile;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

import org.bukkit.OfflinePlayer;

public class PlayerData extends TheTowersFile
{

    public PlayerData()
    {
        super("PlayerData");
    }

    @Override
    public void load()
    {
        try
        {
            this.theTowersFile.createNewFile();
            BufferedWriter writer = new BufferedWriter(new FileWriter(this.theTowersFile));
            writer.write(this.getHeader("The Towers Player Data"));
            writer.close();
            this.reload();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public void addValue(OfflinePlayer player, String path, int amount)
    {
        // getInt gives 0 for a missing key, so a first add of 5 stores 5, and with 3 stored,
        // adding 2 stores 5; nothing here saves to disk.
        this.getYamlConfiguration().set(player.getName() + "." + path, this.getYamlConfiguration().getInt(player.getName() + "." + path) + amount);
    }

    public void removeValue(OfflinePlayer player, String path, int amount)
    {
        // A missing key also counts as 0 here, so removing 2 from nothing stores -2.
        this.getYamlConfiguration().set(player.getName() + "." + path, this.getYamlConfiguration().getInt(player.getName() + "." + path) - amount);
    }

}
