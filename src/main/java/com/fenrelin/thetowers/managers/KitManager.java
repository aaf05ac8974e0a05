/*
 * Keeps the plugin's kit list, the kit each player has chosen and the per-player kit editing
 * sessions, and writes kit changes to the kits file through FileManager. Kits and sessions are
 * looked up by name without regard to case, while the chosen-kit map is keyed by the exact player
 * name. loadKits rebuilds the list from the file with a built-in DefaultKit first. giveKit falls
 * back to the kit named "default", applies the kit, then recolours leather armour for the player's
 * team. eat() tears all state down, so it must be the last call on an instance.
 */
package com.fenrelin.thetowers.managers;

import com.fenrelin.thetowers.util.DefaultKit;
import com.fenrelin.thetowers.util.EditingSession;
import com.fenrelin.thetowers.util.ItemStackBuilder;
import com.fenrelin.thetowers.util.Kit;
import com.fenrelin.thetowers.util.KitAvailability;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class KitManager {
	private ArrayList<Kit> kits;
	private ArrayList<EditingSession> sessions;
	/**
	 * Maps each player's exact name to the kit they chose. A player with no entry is given the
	 * "default" kit in giveKit.
	 */
	private HashMap<String, Kit> playerKits;
	private JavaPlugin plugin;
	private PermissionManager permissionsManager;
	/**
	 * Set by every constructor call, so the most recently built manager is the one getManager
	 * returns. It is null until the first manager is built.
	 */
	private static KitManager instance;

	public static KitManager getManager()
	{
		return instance;
	}

	public KitManager(JavaPlugin plugin, PermissionManager permissionsManager)
	{
		this.permissionsManager = permissionsManager;
		KitManager.instance = this;
		this.plugin = plugin;
		this.kits = new ArrayList<Kit>();
		this.sessions = new ArrayList<EditingSession>();
		this.playerKits = new HashMap<String, Kit>();
	}

	/**
	 * Linear scan comparing player names without regard to case. The first match is returned, and
	 * null means the player has no session.
	 */
	public EditingSession getEditingSession(Player player)
	{
		for(final EditingSession session : sessions)
		{
			if(session.getPlayerName().equalsIgnoreCase(player.getName()))
			{
				return session;
			}
		}
		return null;
	}

	public boolean hasEditingSession(Player player)
	{
		if(getEditingSession(player) != null) return true;
		return false;
	}

	/**
	 * If the player already has a session, that session is returned unchanged and the kit argument
	 * is ignored, so this method never gives one player two sessions.
	 */
	public EditingSession getNewEditingSession(Player player, Kit kit)
	{
		if(hasEditingSession(player))
		{
			return getEditingSession(player);
		}
		EditingSession session = new EditingSession(player.getName(), kit);
		sessions.add(session);
		return session;
	}

	/**
	 * Same rule as getNewEditingSession, but it returns nothing. A call while a session already
	 * exists changes nothing.
	 */
	public void newEditingSession(Player player, Kit kit)
	{
		if(hasEditingSession(player)) return;
		this.sessions.add(new EditingSession(player.getName(), kit));
	}

	/**
	 * Returns the live list, so anything a caller adds or removes changes the manager's own kits.
	 */
	public ArrayList<Kit> getKits()
	{
		return kits;
	}

	/**
	 * Returns the live map, as getKits does; giveKit writes into it directly through this getter.
	 */
	public HashMap<String, Kit> getPlayerKit()
	{
		return this.playerKits;
	}

	/**
	 * Afterwards the player's exact name maps to the given kit, whatever it held before. If kit is
	 * null, the null is stored as the value and hasKit(player) still reports true.
	 */
	public void changeKit(Player player, Kit kit)
	{
		final Kit currentKit = playerKits.get(player.getName());
		if(currentKit != null)
			playerKits.remove(player.getName());
		playerKits.put(player.getName(), kit);
	}

	public boolean hasKit(Player player)
	{
		return playerKits.containsKey(player.getName());
	}

	/**
	 * False when the player has no entry; otherwise the result is Kit.equals on the stored kit.
	 */
	public boolean hasKit(Player player, Kit kit)
	{
		if(!hasKit(player)) return false;
		return playerKits.get(player.getName()).equals(kit);
	}

	/**
	 * Returns the first kit whose name matches without regard to case, so "Archer" finds a kit
	 * loaded as "archer". Returns null when none matches.
	 */
	public Kit getKit(String name)
	{
		for(Kit kit : kits)
		{
			if(kit.getName().equalsIgnoreCase(name))
			{
				return kit;
			}
		}
		return null;
	}

	/**
	 * Any loaded kit with the same name is released through eat() and dropped first, so its
	 * permissions are free for the new kit and the list holds one kit per name. The new kit is
	 * written to the kits file under the name exactly as given.
	 */
	public void createKit(String name, String[] desc, KitAvailability availability, Material displayItem, ItemStack[] items, ItemStack[] armor, boolean giveItemsOnRespawn, boolean droppable, double cost)
	{
		final Kit old = getKit(name);
		if(old != null)
		{
			this.kits.remove(old);
			old.eat();
		}
		Kit kit = new Kit(plugin, permissionsManager, this, name, availability, desc, items, armor, displayItem, giveItemsOnRespawn, droppable, cost);
		FileManager.getInstance().getKits().getYamlConfiguration().set(name, kit.serialize());
		FileManager.getInstance().getKits().save();
		this.kits.add(kit);
	}

	/**
	 * The kit is removed and appended again, so it moves to the end of the list, and it is added
	 * even if it was not in the list before. Its file entry is cleared and saved, then written
	 * again from kit.serialize() under the same name and saved a second time.
	 */
	public void updateKit(Kit kit)
	{
		String name = kit.getName();
		this.kits.remove(kit);
		FileManager.getInstance().getKits().getYamlConfiguration().set(kit.getName(), null);
		FileManager.getInstance().getKits().save();
		FileManager.getInstance().getKits().getYamlConfiguration().set(name, kit.serialize());
		FileManager.getInstance().getKits().save();
		this.kits.add(kit);
	}

	/**
	 * Does nothing for an unknown name. Unlike the Kit overload, this one does not call updateKit,
	 * so the change is not written to the kits file here.
	 */
	public void addBuyer(Player player, String kit)
	{
		if(getKit(kit) == null) return;
		getKit(kit).addBuyer(player.getName());
	}

	/**
	 * Records the buyer, then rewrites the kit's file entry through updateKit, which also moves
	 * the kit to the end of the list.
	 */
	public void addBuyer(Player player, Kit kit)
	{
		kit.addBuyer(player.getName());
		updateKit(kit);
	}

	/**
	 * Removes the file entry under the kit's own name and saves the file before the kit leaves the
	 * list.
	 */
	public void deleteKit(Kit kit)
	{
		FileManager.getInstance().getKits().getYamlConfiguration().set(kit.getName(), null);
		FileManager.getInstance().getKits().save();
		this.kits.remove(kit);
	}

	/**
	 * Does nothing when the file reports null for its top-level keys. Otherwise the old kits are
	 * eaten and the list is rebuilt: a new DefaultKit first, then one Kit per top-level key in the
	 * order getKeys returns them. For keys archer, THETOWERS_COMMENT1 and tank, the list becomes
	 * the default kit, archer, tank.
	 */
	public void loadKits()
	{
		if(FileManager.getInstance().getKits().getYamlConfiguration().getKeys(false) == null) return;
		for(final Kit kit : kits)
		{
			kit.eat();
		}
		this.kits.clear();
		this.kits.add(new DefaultKit(plugin, permissionsManager, this));
		for(String key : FileManager.getInstance().getKits().getYamlConfiguration().getKeys(false))
		{
			// Keys with this prefix are skipped and never become kits.
			if(key.startsWith("THETOWERS_COMMENT")) continue;
			ConfigurationSection section = FileManager.getInstance().getKits().getYamlConfiguration().getConfigurationSection(key);
			// getValues(true) returns the whole section as one flat map, with nested paths
			// included as keys.
			this.kits.add(new Kit(plugin, this, permissionsManager, section.getValues(true)));
		}
	}

	/**
	 * Sessions are eaten before the kits, then every collection is cleared and every field is
	 * nulled. Any later call on this object therefore throws a NullPointerException, while the
	 * static instance still points here.
	 */
	public void eat()
	{
		for(final EditingSession session : sessions)
		{
			session.eat();
		}
		this.sessions.clear();
		for(final Kit kit : kits)
		{
			kit.eat();
		}
		this.kits.clear();
		this.playerKits.clear();
		this.kits = null;
		this.permissionsManager = null;
		this.playerKits = null;
		this.plugin = null;
		this.sessions = null;
	}

	/**
	 * A player without a chosen kit is given the kit found by getKit("default"), which ignores
	 * case, and that kit is stored for them. The kit is applied before any recolouring because the
	 * recolouring reads the armour that applyKit put on.
	 */
	public void giveKit(Player player, boolean blue)
	{
		if(getPlayerKit().get(player.getName()) == null) getPlayerKit().put(player.getName(), getKit("default"));
		getPlayerKit().get(player.getName()).applyKit(player);

		// Each leather piece the kit put on is rebuilt in the team colour. Only its display name
		// is carried over, so other meta on the kit's item is not kept. Non-leather pieces and
		// empty slots are left alone.
		if(player.getInventory().getHelmet() != null && player.getInventory().getHelmet().getType() == Material.LEATHER_HELMET)
		{
			// A true blue gives Color.BLUE; false gives Color.RED.
			if(blue)
			{
				ItemStack helmet = new ItemStackBuilder().setMaterial(Material.LEATHER_HELMET).build();
				LeatherArmorMeta helmetMeta = (LeatherArmorMeta) helmet.getItemMeta();
				// The display name is read from the worn helmet before setHelmet replaces it.
				helmetMeta.setDisplayName(player.getInventory().getHelmet().getItemMeta().getDisplayName());
				helmetMeta.setColor(Color.BLUE);
				helmet.setItemMeta(helmetMeta);
				player.getInventory().setHelmet(helmet);
			} else
			{
				ItemStack helmet = new ItemStackBuilder().setMaterial(Material.LEATHER_HELMET).build();
				LeatherArmorMeta helmetMeta = (LeatherArmorMeta) helmet.getItemMeta();
				helmetMeta.setDisplayName(player.getInventory().getHelmet().getItemMeta().getDisplayName());
				helmetMeta.setColor(Color.RED);
				helmet.setItemMeta(helmetMeta);
				player.getInventory().setHelmet(helmet);
			}
		}

		// The chestplate is rebuilt the same way as the helmet, and only when the worn piece is a
		// leather chestplate.
		if(player.getInventory().getChestplate() != null && player.getInventory().getChestplate().getType() == Material.LEATHER_CHESTPLATE)
		{
			if(blue)
			{
				ItemStack chestplate = new ItemStackBuilder().setMaterial(Material.LEATHER_CHESTPLATE).build();
				LeatherArmorMeta chestplateMeta = (LeatherArmorMeta) chestplate.getItemMeta();
				chestplateMeta.setDisplayName(player.getInventory().getChestplate().getItemMeta().getDisplayName());
				chestplateMeta.setColor(Color.BLUE);
				chestplate.setItemMeta(chestplateMeta);
				player.getInventory().setChestplate(chestplate);
			} else
			{
				ItemStack chestplate = new ItemStackBuilder().setMaterial(Material.LEATHER_CHESTPLATE).build();
				LeatherArmorMeta chestplateMeta = (LeatherArmorMeta) chestplate.getItemMeta();
				chestplateMeta.setDisplayName(player.getInventory().getChestplate().getItemMeta().getDisplayName());
				chestplateMeta.setColor(Color.RED);
				chestplate.setItemMeta(chestplateMeta);
				player.getInventory().setChestplate(chestplate);
			}
		}

		// The leggings follow the same rebuild, only when leather leggings are worn.
		if(player.getInventory().getLeggings() != null && player.getInventory().getLeggings().getType() == Material.LEATHER_LEGGINGS)
		{
			if(blue)
			{
				ItemStack leggings = new ItemStackBuilder().setMaterial(Material.LEATHER_LEGGINGS).build();
				LeatherArmorMeta leggingsMeta = (LeatherArmorMeta) leggings.getItemMeta();
				leggingsMeta.setDisplayName(player.getInventory().getLeggings().getItemMeta().getDisplayName());
				leggingsMeta.setColor(Color.BLUE);
				leggings.setItemMeta(leggingsMeta);
				player.getInventory().setLeggings(leggings);
			} else
			{
				ItemStack leggings = new ItemStackBuilder().setMaterial(Material.LEATHER_LEGGINGS).build();
				LeatherArmorMeta leggingsMeta = (LeatherArmorMeta) leggings.getItemMeta();
				leggingsMeta.setDisplayName(player.getInventory().getLeggings().getItemMeta().getDisplayName());
				leggingsMeta.setColor(Color.RED);
				leggings.setItemMeta(leggingsMeta);
				player.getInventory().setLeggings(leggings);
			}
		}

		// Boots are the last slot. After this, each armour slot holds the kit's own item, nothing,
		// or a freshly coloured leather piece.
		if(player.getInventory().getBoots() != null && player.getInventory().getBoots().getType() == Material.LEATHER_BOOTS)
		{
			if(blue)
			{
				ItemStack boots = new ItemStackBuilder().setMaterial(Material.LEATHER_BOOTS).build();
				LeatherArmorMeta bootsMeta = (LeatherArmorMeta) boots.getItemMeta();
				bootsMeta.setDisplayName(player.getInventory().getBoots().getItemMeta().getDisplayName());
				bootsMeta.setColor(Color.BLUE);
				boots.setItemMeta(bootsMeta);
				player.getInventory().setBoots(boots);
			} else
			{
				ItemStack boots = new ItemStackBuilder().setMaterial(Material.LEATHER_BOOTS).build();
				LeatherArmorMeta bootsMeta = (LeatherArmorMeta) boots.getItemMeta();
				bootsMeta.setDisplayName(player.getInventory().getBoots().getItemMeta().getDisplayName());
				bootsMeta.setColor(Color.RED);
				boots.setItemMeta(bootsMeta);
				player.getInventory().setBoots(boots);
			}
		}
	}
}
