/*
 * Holds one shared instance that owns the plugin's YAML file wrappers. setup must run once before
 * any getter is used, since every file field stays null until then. setup creates the data folder,
 * creates and reloads each file in turn with a log line, then loads arenas and signs. saveConfig
 * and reloadConfig later act on the loaded files as a group.
 */
package com.fenrelin.thetowers.managers;

import com.fenrelin.thetowers.core.TheTowers;
import com.fenrelin.thetowers.files.Config;
import com.fenrelin.thetowers.files.GameData;
import com.fenrelin.thetowers.files.Kits;
import com.fenrelin.thetowers.files.LangFile;
import com.fenrelin.thetowers.files.Log;
import com.fenrelin.thetowers.files.PlayerData;
import com.fenrelin.thetowers.files.Signs;

import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;

public class FileManager
{

  /**
   * Created eagerly when the class loads, so getInstance always returns this same object.
   */
  static FileManager instance = new FileManager();
  private Config config;
  private GameData gameData;
  private Kits kits;
  private LangFile lang;
  private Log log;
  private PlayerData playerData;
  private Signs signs;

  public static FileManager getInstance()
  {
    return instance;
  }

  public void setup(Plugin p)
  {
    if (!p.getDataFolder().exists()) {
      p.getDataFolder().mkdir();
    }

    this.config = new Config();
    this.config.reload();
    TheTowers.main.log(ChatColor.GREEN + "Loaded config.yml");

    this.lang = new LangFile();
    this.lang.reload();
    TheTowers.main.log(ChatColor.GREEN + "Loaded lang.yml");

    this.playerData = new PlayerData();
    this.playerData.reload();
    TheTowers.main.log(ChatColor.GREEN + "Loaded PlayerData.yml");

    this.gameData = new GameData();
    this.gameData.reload();
    TheTowers.main.log(ChatColor.GREEN + "Loaded GameData.yml");

    this.signs = new Signs();
    this.signs.reload();
    TheTowers.main.log(ChatColor.GREEN + "Loaded Signs.yml");

    this.kits = new Kits();
    this.kits.reload();
    TheTowers.main.log(ChatColor.GREEN + "Loaded Kits.yml");

    this.log = new Log();
    this.log.reload();
    TheTowers.main.log(ChatColor.GREEN + "Loaded log.yml");

    // Arena and sign loading run last, after every file wrapper has been created and reloaded.
    ArenaManager.getManager().loadArenas();
    TheTowers.main.log(ChatColor.GREEN + "Loaded arenas");

    SignManager.getManager().loadSigns();
    TheTowers.main.log(ChatColor.GREEN + "Loaded signs");
  }

  public Config getConfig()
  {
    return this.config;
  }

  public PlayerData getPlayerData()
  {
    return this.playerData;
  }

  public GameData getGameData()
  {
    return this.gameData;
  }

  public Kits getKits()
  {
    return this.kits;
  }

  public LangFile getLangFile()
  {
    return this.lang;
  }

  public Log getLog()
  {
    return this.log;
  }

  public Signs getSigns()
  {
    return this.signs;
  }

  public int getMaxPlayers()
  {
    // Read from the config on each call, so a reload takes effect; Bukkit's getInt gives 0 when
    // the key is missing.
    return getConfig().getYamlConfiguration().getInt("maxplayers");
  }

  public int getMinPlayers()
  {
    return getConfig().getYamlConfiguration().getInt("minplayers");
  }

  public void saveConfig()
  {
    // Saves every wrapper except the log one.
    this.config.save();
    this.playerData.save();
    this.gameData.save();
    this.signs.save();
    this.lang.save();
    this.kits.save();
  }

  public void reloadConfig()
  {
    // Reloads the same six files that saveConfig saves; the log, arenas and signs are not reloaded
    // here.
    this.config.reload();
    this.playerData.reload();
    this.gameData.reload();
    this.signs.reload();
    this.lang.reload();
    this.kits.reload();
  }
}
