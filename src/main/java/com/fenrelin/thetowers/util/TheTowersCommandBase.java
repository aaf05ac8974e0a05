/*
 * Shared accessors for command name, description, argument hint and permission, implemented by the
 * admin, kit and setup command bases.
 */
package com.fenrelin.thetowers.util;

import org.bukkit.permissions.Permission;

public interface TheTowersCommandBase {
    
    public String getName();
    
    public String getDescription();
    
    public String getArgs();
    
    public Permission getPermission();
    

}
