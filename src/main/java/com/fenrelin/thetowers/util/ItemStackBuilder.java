/*
 * Setters store values and return the builder for chaining; build() makes the stack from the
 * material and amount and adds display meta only when needed.
 */
package com.fenrelin.thetowers.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds an ItemStack step by step; the amount defaults to 1.
 */
public class ItemStackBuilder {

	private Material material;
	private int amount = 1;
	private String name;
	private List<String> lore = new ArrayList<String>();

	public ItemStackBuilder setMaterial(Material material) {
		this.material = material;
		return this;
	}

	public ItemStackBuilder setAmount(int amount) {
		this.amount = amount;
		return this;
	}

	public ItemStackBuilder setName(String name) {
		this.name = name;
		return this;
	}

	public ItemStackBuilder setLore(String... lines) {
		// Replaces any lines so far, while addLore appends: setLore(a) then addLore([b]) gives a,
		// b, but the other order leaves only a.
		lore = new ArrayList<String>(Arrays.asList(lines));
		return this;
	}

	public ItemStackBuilder addLore(List<String> lines) {
		lore.addAll(lines);
		return this;
	}

	public ItemStack build() {
		ItemStack item = new ItemStack(material, amount);
		// Without a name or lore the stack keeps its default meta.
		if (name != null || !lore.isEmpty()) {
			ItemMeta meta = item.getItemMeta();
			if (name != null) meta.setDisplayName(name);
			if (!lore.isEmpty()) meta.setLore(lore);
			item.setItemMeta(meta);
		}
		return item;
	}
}
