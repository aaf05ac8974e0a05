/*
 * Base for kit subcommands. It stores a name, a description from a Lang entry and an argument
 * hint, and passes a KitManager to onCommand so subclasses can work on kits. Unlike the admin and
 * setup bases, it takes no permission argument.
 */
package com.fenrelin.thetowers.util;

import com.fenrelin.thetowers.managers.KitManager;

import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;

public abstract class TheTowersKitCommand implements TheTowersCommandBase 
{
  
  private String name;
  private String desc;
  private String args;
  
  public TheTowersKitCommand(String name, Lang desc, String args) 
  {
    this.name = name;
    this.desc = desc.toString();
    this.args = args;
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
    // A new Permissions object is built on every call and its kit permission is returned, so every
    // kit command reports the kit permission.
    return new Permissions().kit;
  }
  
  public abstract void onCommand(KitManager manager, CommandSender sender, String[] args);

}
