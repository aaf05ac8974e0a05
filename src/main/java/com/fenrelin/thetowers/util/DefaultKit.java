/*
 * Defines the free kit named "default": a full set of undyed leather armour, a stack of eight
 * baked potatoes and a baked-potato display item. Every player who is online counts as one of its
 * buyers. The online player list is read in a way that works on servers whose Bukkit returns
 * either a collection or an array.
 */
package com.fenrelin.thetowers.util;

import com.fenrelin.thetowers.managers.KitManager;
import com.fenrelin.thetowers.managers.PermissionManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class DefaultKit extends Kit {

	public DefaultKit(JavaPlugin plugin, PermissionManager permissionManager,
			KitManager manager) {
		super(plugin, permissionManager, manager, "default",
				KitAvailability.Free, new String[] { ChatColor.GOLD
						+ "This is the default kit." }, getDefaultItems(),
				getDefaultArmor(), Material.BAKED_POTATO, false, true, 0.0);
	}

	private static ItemStack[] getDefaultArmor() {
		ItemStack helmet = new ItemStackBuilder().setMaterial(
				Material.LEATHER_HELMET).build();
		ItemStack chestplate = new ItemStackBuilder().setMaterial(
				Material.LEATHER_CHESTPLATE).build();
		ItemStack legs = new ItemStackBuilder().setMaterial(
				Material.LEATHER_LEGGINGS).build();
		ItemStack boots = new ItemStackBuilder().setMaterial(
				Material.LEATHER_BOOTS).build();
		// The armour is ordered from boots to helmet, which is the order Bukkit uses for armour
		// contents.
		return new ItemStack[] { boots, legs, chestplate, helmet };
	}

	private static ItemStack[] getDefaultItems() {
		return new ItemStack[] { new ItemStackBuilder().setMaterial(
				Material.BAKED_POTATO).setAmount(8).build() };
	}

	@Override
	public ArrayList<String> getBuyers() {
		ArrayList<String> players = new ArrayList<String>();

		for (Player p : this.getOnlinePlayers()) {
			players.add(p.getName());
		}

		return players;
	}

	public Player[] getOnlinePlayers() {
		try {
			// On servers where this method returns an array, the call compiled against the
			// collection signature fails with NoSuchMethodError and control moves to the
			// reflective lookup.
			Collection<? extends Player> p = Bukkit.getOnlinePlayers();
			return p.toArray(new Player[p.size()]);
		} catch (NoSuchMethodError e) {
			// Older servers return an array instead of a collection
			Class<?> c = Bukkit.class;
			Method method;
			try {
				method = c.getDeclaredMethod("getOnlinePlayers");
				// Invoked statically with a null target. The result is cast to the array type that
				// older servers return.
				return (Player[]) method.invoke(null);
			} catch (NoSuchMethodException | SecurityException
					| IllegalAccessException | IllegalArgumentException
					| InvocationTargetException e1) {

			}
		}
		// Reached only when the reflective lookup or call throws.
		return null;
	}

}
