/*
 * Holds one kit's items, armour, description, price and flags, and hands them to players as
 * lore-tagged copies. Each instance registers itself as an event listener and with the
 * PermissionManager when built, whether from arguments or from a config map, and eat undoes both.
 * The death and drop handlers recognise kit items only by the "Kit <name>" lore line that tagged
 * adds, so they act only on items handed out through giveItems. serialize and the map constructor
 * form a pair: description and buyers are stored as comma-joined strings, and an empty buyer list
 * as "none".
 */
package com.fenrelin.thetowers.util;

import com.fenrelin.thetowers.managers.ArenaManager;
import com.fenrelin.thetowers.managers.KitManager;
import com.fenrelin.thetowers.managers.MessageManager;
import com.fenrelin.thetowers.managers.PermissionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Kit implements ConfigurationSerializable, Listener {

	private JavaPlugin plugin;
	/**
	 * Names of the players who bought this kit, matched by exact name in hasBought and in
	 * KitChooser.getLore.
	 */
	private ArrayList<String> buyers;
	private KitManager manager;
	private String kitName;
	private String[] kitDesc;
	private KitAvailability kitAvailability;
	private ItemStack[] items;
	private ItemStack[] armor;
	private Material displayItem;
	private boolean giveOnRespawn;
	/**
	 * When false, kit-tagged items can't be dropped and are removed from death drops.
	 */
	private boolean dropable;
	private double cost;
	/**
	 * Banner line printed above and below the description in displayDesc.
	 */
	private String lineFormat;
	private PermissionManager permissionManager;

	/**
	 * Starts with an empty buyer list. Since every kit registers as a listener, each kit receives
	 * every death, respawn and drop event, and each handler filters down to its own kit.
	 */
	public Kit(JavaPlugin plugin, PermissionManager permissionManager,
			KitManager manager, String name, KitAvailability kitAvailability,
			String[] kitDesc, ItemStack[] items, ItemStack[] armor,
			Material displayItem, boolean dropable, boolean giveOnRespawn,
			double cost) {

		lineFormat = ChatColor.GREEN.toString() + ChatColor.STRIKETHROUGH + "=============================================";
		this.plugin = plugin;
		this.permissionManager = permissionManager;
		this.manager = manager;
		this.kitName = name;
		this.kitDesc = kitDesc;
		this.kitAvailability = kitAvailability;
		this.displayItem = displayItem;
		this.items = items;
		this.armor = armor;
		this.giveOnRespawn = giveOnRespawn;
		this.dropable = dropable;
		this.cost = cost;
		this.buyers = new ArrayList<String>();
		this.plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.permissionManager.addKit(this);

	}

	/**
	 * Rebuilds a kit from the map that serialize writes.
	 */
	@SuppressWarnings("unchecked")
	public Kit(JavaPlugin plugin, KitManager manager,
			PermissionManager permissionManager, Map<String, Object> map) {
		lineFormat = "" + ChatColor.GREEN + ChatColor.STRIKETHROUGH + "=============================================";
		this.plugin = plugin;
		this.manager = manager;
		this.permissionManager = permissionManager;
		kitName = (String) map.get("name");
		// serialize stores "a,b," with a trailing comma; split drops trailing empty strings, so
		// this gives the two lines "a" and "b".
		kitDesc = ((String) map.get("description")).split(",");
		// Enum valueOf throws IllegalArgumentException when the stored text is not a constant
		// name.
		kitAvailability = KitAvailability.valueOf((String) map.get("availability"));
		// getMaterial returns null for a name that matches no Material.
		displayItem = Material.getMaterial((String) map.get("displayItem"));
		items = ((ArrayList<ItemStack>) map.get("items")).toArray(new ItemStack[((ArrayList<ItemStack>) map.get("items")).size()]);
		armor = ((ArrayList<ItemStack>) map.get("armor")).toArray(new ItemStack[((ArrayList<ItemStack>) map.get("armor")).size()]);
		giveOnRespawn = (boolean) map.get("giveOnRespawn");
		dropable = (boolean) map.get("dropable");
		cost = (double) map.get("cost");
		// "none" is the marker serialize writes for no buyers; otherwise "p1,p2," splits into the
		// two names p1 and p2.
		if(!((String) map.get("buyers")).equalsIgnoreCase("none"))
			buyers = new ArrayList<String>(parseList(Arrays.asList(((String) map.get("buyers")).split(","))));
		else
			buyers = new ArrayList<String>();
		this.plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.permissionManager.addKit(this);
	}

	/**
	 * Copies the entries in order into a new, resizable ArrayList.
	 */
	public ArrayList<String> parseList(List<String> list) {
		ArrayList<String> result = new ArrayList<String>();
		for (String s : list)
			result.add(s);
		return result;
	}

	/**
	 * A PAID kit named Archer gives aqua, the §l bold code, then "Archer"; KitChooser strips these
	 * codes to find the kit again.
	 */
	public String getFormattedName() {
		return this.getAvailability().getColor()+ "§l" + this.kitName;
	}

	public KitAvailability getAvailability() {
		return kitAvailability;
	}

	public String[] getDesc() {
		return kitDesc;
	}

	public void addBuyer(String player) {
		buyers.add(player);
	}

	/**
	 * The match is exact and case-sensitive.
	 */
	public boolean hasBought(String player) {
		return buyers.contains(player);
	}

	/**
	 * Players outside any arena never count as having the kit; for the rest, KitManager.hasKit
	 * decides for this kit.
	 */
	public boolean hasKit(Player player) {
		if (ArenaManager.get(player) == null) return false;
		return manager.hasKit(player, this);
	}

	public void applyKit(Player player) {
		player.getInventory().clear();
		this.giveItems(player);
		// Sends the changed inventory to the client.
		player.updateInventory();
	}

	public void giveItems(Player player) {
		player.getInventory().clear();
		// The tagged copies carry the lore that playerDeath and onPlayerDrop check, while the
		// stored arrays stay unchanged.
		player.getInventory().setContents(tagged(this.items));
		player.getInventory().setArmorContents(tagged(this.armor));
	}

	/**
	 * Copies of the kit's items with the "Kit <name>" lore line that playerDeath and onPlayerDrop
	 * look for. The kit's own items stay untouched, since updateKit saves them.
	 */
	private ItemStack[] tagged(ItemStack[] stacks) {
		ItemStack[] copies = new ItemStack[stacks.length];
		for (int i = 0; i < stacks.length; i++) {
			copies[i] = stacks[i] == null ? null : stacks[i].clone();
			// Air, such as an empty armour slot, has no meta to carry lore.
			if (copies[i] != null && copies[i].getType() != Material.AIR) {
				ItemMeta im = copies[i].getItemMeta();
				List<String> lore = im.hasLore() ? im.getLore() : new ArrayList<String>();
				lore.add(ChatColor.YELLOW + "Kit " + this.getName());
				im.setLore(lore);
				copies[i].setItemMeta(im);
			}
		}
		return copies;
	}

	public void displayDesc(Player player) {
		// Three empty lines first push older chat up before the banner.
		for (int i = 0; i <3; i++) {
			this.message(player, "");
		}
		this.message(player, this.lineFormat);
		this.message(player, "§aKit - §f§l" + this.getName());
		for (String line : this.getDesc())
			this.message(player, ChatColor.GRAY + "  " + line);
		this.message(player, this.lineFormat);
	}

	private void message(Player player, String string) {
		MessageManager.getInstance().sendRawMessage(player, string);
	}

	public boolean isGiveOnRespawn() {
		return this.giveOnRespawn;
	}

	public boolean isDropable() {
		return this.dropable;
	}

	public double getCost() {
		return this.cost;
	}

	public Material getDisplayMaterial() {
		return this.displayItem;
	}

	public ArrayList<String> getBuyers() {
		return this.buyers;
	}

	public ItemStack[] getArmor() {
		return this.armor;
	}

	/**
	 * Description and buyers are joined with a trailing comma, which the map constructor's split
	 * removes again.
	 */
	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("name", this.getName());
		result.put("description",
				join(Arrays.asList(this.getDesc()), ","));
		result.put("availability", this.getAvailability().toString());
		result.put("displayItem", this.getDisplayMaterial().toString());
		result.put("items", this.items);
		result.put("armor", this.getArmorContents());
		result.put("giveOnRespawn", this.isGiveOnRespawn());
		result.put("dropable", this.isDropable());
		result.put("cost", this.getCost());
		// "none" stands for an empty list, so the map constructor need not split an empty string.
		result.put("buyers", this.buyers.size() != 0 ? join(this.buyers, ",")
				: "none");
		return result;
	}

	private ItemStack[] getArmorContents() {
		return this.armor;
	}

	public void addDescriptionLine(String string) {
		// appendValue builds a new array, so an array returned earlier by getDesc keeps its old
		// length.
		this.setDescription(appendValue(this.getDescription(), string));
	}

	public void addLore(String string) {
		this.setDescription(appendValue(this.getDescription(), string));
	}

	public String getName() {
		return kitName;
	}

	/**
	 * The kit's access and free permissions follow the new name.
	 */
	public void setName(String kitName) {
		// removeKit runs while kitName still holds the old name, and addKit runs only after the
		// new name is set.
		permissionManager.removeKit(this);
		this.kitName = kitName;
		permissionManager.addKit(this);
	}

	public String[] getDescription() {
		return kitDesc;
	}

	public void setDescription(String[] kitDesc) {
		this.kitDesc = kitDesc;
	}

	public void setAvailability(KitAvailability kitAvailability) {
		this.kitAvailability = kitAvailability;
	}

	public ItemStack[] getItems() {
		return items;
	}

	public void setItems(ItemStack[] items) {
		this.items = items;
	}

	public Material getDisplayItem() {
		return displayItem;
	}

	public void setDisplayItem(Material displayItem) {
		this.displayItem = displayItem;
	}

	public void setArmorContents(ItemStack[] armor) {
		this.armor = armor;
	}

	public void setGiveItemsOnRespawn(boolean giveOnRespawn) {
		this.giveOnRespawn = giveOnRespawn;
	}

	public void setDropable(boolean dropable) {
		this.dropable = dropable;
	}

	public void setCost(double cost) {
		this.cost = cost;
	}

	@EventHandler
	public void playerDeath(PlayerDeathEvent event) {
		// Only kits with dropable false remove items, and only from players that hasKit accepts.
		if (dropable) return;
		if (!hasKit(event.getEntity())) return;
		// An explicit iterator lets items be removed from the drops list during the loop.
		for (Iterator<ItemStack> iterator = event.getDrops().iterator(); iterator.hasNext();) {
			ItemStack item = iterator.next();
			if (item == null || item.getItemMeta() == null) continue;
			if (item.getItemMeta().getLore() == null) continue;
			for (String s : item.getItemMeta().getLore()) {
				// Colours are stripped and case is ignored, so the yellow "Kit Archer" lore
				// matches the kit named Archer.
				if (ChatColor.stripColor(s).equalsIgnoreCase("Kit " + getName())) {
					iterator.remove();
					// Stops after the first matching lore line; a second iterator.remove on the
					// same item would throw IllegalStateException.
					break;
				}
			}
		}
	}

	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent event) {
		if (!isGiveOnRespawn()) return;
		if (!hasKit(event.getPlayer())) return;
		// hasKit has already ensured ArenaManager.get is non-null; the second argument is true
		// when the player's name is in the arena's blue list.
		manager.giveKit(
				event.getPlayer(),
				ArenaManager.get(event.getPlayer()).getBluePlayers()
						.contains(event.getPlayer().getName()));
	}

	@EventHandler
	public void onPlayerDrop(PlayerDropItemEvent event) {
		if (dropable) return;
		if (!hasKit(event.getPlayer())) return;
		Item item = event.getItemDrop();
		if (item == null) return;
		ItemStack itemStack = item.getItemStack();
		if (itemStack.getItemMeta() == null) return;
		if (itemStack.getItemMeta().getLore() == null) return;
		for (String s : itemStack.getItemMeta().getLore()) {
			if (ChatColor.stripColor(s).equalsIgnoreCase("Kit " + getName()))
				event.setCancelled(true);
		}
	}

	@Override
	public String toString() {
		String desc = "";
		for (String string : this.getDesc())
			desc += string + ", ";
		return "name: " + this.getName() + ", description: " + desc
				+ "availability: " + this.getAvailability()
				+ ", displayItem: " + this.getDisplayMaterial().toString()
				+ ", items:" + this.items.toString() + ", giveOnRespawn: "
				+ this.isGiveOnRespawn() + ", dropable: " + this.isDropable()
				+ "cost: " + this.getCost();
	}

	/**
	 * Each element is followed by the glue, the last one too: ["a","b"] gives "a,b,", and an empty
	 * collection gives "".
	 */
	private String join(Collection<?> collection, String glue) {
		StringBuilder stringBuilder = new StringBuilder();
		for (Iterator<?> iterator = collection.iterator(); iterator.hasNext(); stringBuilder
				.append(iterator.next().toString()).append(glue))
			;
		return stringBuilder.toString();
	}

	/**
	 * Returns a new array one longer than the input, with the value last; an array of length 2
	 * gives one of length 3, and the input is left unchanged.
	 */
	private static String[] appendValue(String[] stringArray, String stringToAdd) {
		ArrayList<String> temp = new ArrayList<String>(Arrays.asList(stringArray));
		temp.add(stringToAdd);
		String[] newStringArray = new String[temp.size()];
		newStringArray = temp.toArray(newStringArray);
		return newStringArray;
	}

	public void eat() {
		// removeKit must run before permissionManager is nulled below.
		permissionManager.removeKit(this);
		armor = null;
		buyers = null;
		displayItem = null;
		items = null;
		kitAvailability = null;
		kitDesc = null;
		kitName = null;
		lineFormat = null;
		manager = null;
		permissionManager = null;
		plugin = null;
		// Unregistering stops the event handlers, which would otherwise keep running on the nulled
		// fields.
		HandlerList.unregisterAll(this);
	}
}
