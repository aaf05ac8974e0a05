/*
 * Base for setup subcommands. It stores a name, a description from a Lang entry, an argument hint,
 * a permission and a permissions flag, and leaves onCommand to subclasses. It has the same fields
 * as the admin base but no player data or Permissions helpers.
 */
package com.fenrelin.thetowers.util;

import com.fenrelin.thetowers.managers.MessageManager;

import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;

public abstract class TheTowersSetupCommand  implements TheTowersCommandBase {
  
  private String name;
  private String desc;
  private String args;
  private Permission perm;
  private boolean useperms;
  
  public TheTowersSetupCommand(String name, Lang desc, String args, Permission perm, boolean useperms) 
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

  
  public Permission getPermission() {
    return perm;
  }
  
  /**
   * Shortcut that lets subclasses send Lang messages through the MessageManager singleton.
   */
  public void sendMessage(CommandSender sender, Lang l){
    MessageManager.getInstance().sendMessage(sender, l);
  }

  
  public abstract void onCommand(CommandSender sender, String[] args);
  
  /**
   * Returns only the flag given at construction; this class does not check the permission itself.
   */
  public boolean usePermissions()
  {
   return useperms;
  }

}
