/*
 * Creates two permission nodes per kit, an access node and a free node, and registers them with
 * the server. Each node is a child of a wildcard node, so holding the wildcard grants that node
 * for every kit. The per-kit nodes are kept in maps keyed by Kit, which isFree and canAccess read,
 * so a kit must go through addKit before it is checked. clearPermissions takes every node off the
 * server, and eat() also empties the maps.
 */
package com.fenrelin.thetowers.managers;

import com.fenrelin.thetowers.util.Kit;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class PermissionManager {
	private Permission freeKits;
	private Permission accessAll;
	private HashMap<Kit, Permission> kitPermissions;
	private HashMap<Kit, Permission> pricePermissions;
	private JavaPlugin plugin;
	
	/**
	 * Bukkit's addPermission throws if a node with the same name is already registered. A second
	 * manager can therefore only be built after clearPermissions has run on the first.
	 */
	public PermissionManager(JavaPlugin plugin)
	{
		this.plugin = plugin;
		this.kitPermissions = new HashMap<Kit, Permission>();
		this.pricePermissions = new HashMap<Kit, Permission>();
		this.freeKits = new Permission("thetowers.kit.free.*");
		this.accessAll = new Permission("thetowers.kit.access.*");
		plugin.getServer().getPluginManager().addPermission(freeKits);
		plugin.getServer().getPluginManager().addPermission(accessAll);
	}
	
	public void addKit(Kit kit)
	{
		// For a kit named archer this gives thetowers.kit.access.archer and
		// thetowers.kit.free.archer. Adding a second kit with the same name throws in
		// addPermission.
		final Permission kitPermission = new Permission("thetowers.kit.access." + kit.getName());
		final Permission pricePermission = new Permission("thetowers.kit.free." + kit.getName());
		plugin.getServer().getPluginManager().addPermission(kitPermission);
		plugin.getServer().getPluginManager().addPermission(pricePermission);
		// Children of the wildcard nodes, so that holding one grants the node of every kit.
		kitPermission.addParent(accessAll, true);
		pricePermission.addParent(freeKits, true);
		kitPermissions.put(kit, kitPermission);
		pricePermissions.put(kit, pricePermission);
	}
	
	/**
	 * Looks the nodes up by the Kit key, so it needs the same Kit object given to addKit, or one
	 * equal to it.
	 */
	public void removeKit(Kit kit)
	{
		plugin.getServer().getPluginManager().removePermission(kitPermissions.get(kit));
		plugin.getServer().getPluginManager().removePermission(pricePermissions.get(kit));
		kitPermissions.remove(kit);
		pricePermissions.remove(kit);
	}
	
	public boolean isFree(Player player, Kit kit)
	{
		return player.hasPermission(pricePermissions.get(kit));
	}
	
	public boolean canAccess(Player player, Kit kit)
	{
		return player.hasPermission(kitPermissions.get(kit));
	}
	
	/**
	 * Leaves both maps filled; only eat() clears them.
	 */
	public void clearPermissions()
	{
		for(final Permission perm : pricePermissions.values())
		{
			plugin.getServer().getPluginManager().removePermission(perm);
		}
		for(final Permission perm : kitPermissions.values())
		{
			plugin.getServer().getPluginManager().removePermission(perm);
		}
		plugin.getServer().getPluginManager().removePermission(freeKits);
		plugin.getServer().getPluginManager().removePermission(accessAll);
	}
	
	public void eat()
	{
		clearPermissions();
		this.kitPermissions.clear();
		this.kitPermissions = null;
		this.pricePermissions.clear();
		this.pricePermissions = null;
		this.plugin = null;
	}
}
