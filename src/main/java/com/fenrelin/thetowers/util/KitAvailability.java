/*
 * Kit access tiers, each with the colour used for the kit's display name; Free and Hide share
 * yellow.
 */
package com.fenrelin.thetowers.util;

import org.bukkit.ChatColor;

public enum KitAvailability  {
	Free(ChatColor.YELLOW),
	VIP(ChatColor.GREEN),
	PAID(ChatColor.AQUA),
	Hide(ChatColor.YELLOW),
	Null(ChatColor.BLACK);
	
	ChatColor color;
	KitAvailability(ChatColor color){
		this.color = color;
	}
	
	public ChatColor getColor(){
		return this.color;
	}
}
