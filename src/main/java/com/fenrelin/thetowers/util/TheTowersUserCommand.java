/*
 * Holds a subcommand's name, description, usage, permission and alias for callers to read, and
 * leaves onCommand to each subclass.
 */
package com.fenrelin.thetowers.util;

import com.fenrelin.thetowers.managers.FileManager;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.permissions.Permission;

/**
 * Base for user subcommands: like the admin base, plus an alias matched like the name.
 */
public abstract class TheTowersUserCommand implements TheTowersCommandBase
{

  private String name;
  private String desc;
  /**
   * May be null when the command takes no arguments.
   */
  private String args;
  private Permission perm;
  private String alias;

  /**
   * useperms is accepted and not stored.
   */
  public TheTowersUserCommand(String name, Lang desc, String args, Permission perm, boolean useperms, String alias)
  {
    this.name = name;
    // Stored as text once, at construction.
    this.desc = desc.toString();
    this.args = args;
    this.perm = perm;
    this.alias = alias;
  }

  public String getName()
  {
    return name;
  }

  public String getDescription()
  {
    return desc;
  }

  public String getArgs()
  {
    return args;
  }

  public Permission getPermission()
  {
    return perm;
  }

  public String getAlias()
  {
    return alias;
  }

  public FileConfiguration getPlayerData()
  {
    // Fetched from FileManager on each call, so it reflects the current player data.
    return FileManager.getInstance().getPlayerData().getYamlConfiguration();
  }

  public abstract void onCommand(CommandSender sender, String[] args);

}
