/*
 * Declares the plugin's six permission nodes and registers them with, or removes them from, the
 * server's plugin manager. Each node is built from its name alone, so Bukkit's default for a new
 * Permission applies and no child nodes are attached.
 */
package com.fenrelin.thetowers.util;

import com.fenrelin.thetowers.core.TheTowers;

import org.bukkit.ChatColor;
import org.bukkit.permissions.Permission;

public class Permissions {
	
	public Permission all = new Permission("thetowers.*");
	public Permission user = new Permission("thetowers.user");
	public Permission admin = new Permission("thetowers.admin");
	public Permission setup = new Permission("thetowers.setup");
	public Permission vip = new Permission("thetowers.vip");
	public Permission kit = new Permission("thetowers.kits");
	
	/**
	 * Registers each node, taken from a fresh Permissions instance, and logs it. Bukkit's
	 * addPermission rejects a name that is already registered, so a second call needs
	 * unloadPermissions first.
	 */
	public void loadPermissions(TheTowers instance) {
		instance.getServer().getPluginManager().addPermission(new Permissions().all);
		TheTowers.main.log(ChatColor.GREEN + "Loaded permission thetowers.*");
		instance.getServer().getPluginManager().addPermission(new Permissions().user);
		TheTowers.main.log(ChatColor.GREEN + "Loaded permission thetowers.user");
		instance.getServer().getPluginManager().addPermission(new Permissions().admin);
		TheTowers.main.log(ChatColor.GREEN + "Loaded permission thetowers.admin");
		instance.getServer().getPluginManager().addPermission(new Permissions().setup);
		TheTowers.main.log(ChatColor.GREEN + "Loaded permission thetowers.setup");
		instance.getServer().getPluginManager().addPermission(new Permissions().kit);
		TheTowers.main.log(ChatColor.GREEN + "Loaded permission thetowers.kits");
		instance.getServer().getPluginManager().addPermission(new Permissions().vip);
		TheTowers.main.log(ChatColor.GREEN + "Loaded permission thetowers.vip");
	}
	
	/**
	 * Removes the six nodes in the order loadPermissions added them, without logging.
	 */
	public void unloadPermissions(TheTowers instance) {
		instance.getServer().getPluginManager().removePermission(new Permissions().all);
		instance.getServer().getPluginManager().removePermission(new Permissions().user);
		instance.getServer().getPluginManager().removePermission(new Permissions().admin);
		instance.getServer().getPluginManager().removePermission(new Permissions().setup);
		instance.getServer().getPluginManager().removePermission(new Permissions().kit);
		instance.getServer().getPluginManager().removePermission(new Permissions().vip);
	}
	
}
