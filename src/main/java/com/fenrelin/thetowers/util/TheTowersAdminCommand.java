/*
 * Base for admin subcommands. It holds the name, the description text taken from a Lang entry at
 * construction, an argument hint, a permission and a flag for whether permissions apply, and it
 * leaves onCommand to subclasses. Helpers send Lang messages and return the player data YAML
 * configuration.
 */
package com.fenrelin.thetowers.util;

import com.fenrelin.thetowers.managers.FileManager;
import com.fenrelin.thetowers.managers.MessageManager;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.permissions.Permission;

public abstract class TheTowersAdminCommand implements TheTowersCommandBase 
{
  
  private String name;
  private String desc;
  private String args;
  private Permission perm;
  private boolean useperms;
  /**
   * Each command instance creates its own Permissions object.
   */
  private Permissions permissions = new Permissions();
  
  public TheTowersAdminCommand(String name, Lang desc, String args, Permission perm, boolean useperms) 
  {
    this.name = name;
    this.desc = desc.toString();
    this.args = args;
    this.perm = perm;
    this.useperms = useperms;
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
  
  public void sendMessage(CommandSender sender, Lang l){
    MessageManager.getInstance().sendMessage(sender, l);
  }
  
  /**
   * Returns the YAML configuration held by FileManager's player data file.
   */
  public FileConfiguration getPlayerData(){
    return FileManager.getInstance().getPlayerData().getYamlConfiguration();
  }

  
  public abstract void onCommand(CommandSender sender, String[] args);
  
  /**
   * Returns the flag given at construction; this class never checks the flag or the permission
   * itself.
   */
  public boolean usePermissions()
  {
   return useperms;
  }
  
  public Permissions getPermissions()
  {
    return permissions;
  }

}
