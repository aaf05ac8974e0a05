/*
 * Main class of the plugin. It checks the plugins it depends on, then builds the managers, menus,
 * listeners and command executor, and tears them down when the plugin is disabled. onEnable stops
 * and disables the plugin when WorldEdit, Vault or a Vault economy provider is missing. A missing
 * NametagEdit only switches to the internal NametagManager. The results are kept in static fields
 * such as main, gameGUI, kitChooser and economy, so that commands can reach them through the
 * class. An update check runs asynchronously shortly after enabling.
 */
package com.fenrelin.thetowers.core;

import ca.wacos.nametagedit.NametagEdit;

import com.fenrelin.thetowers.customnametagedit.NametagManager;
import com.fenrelin.thetowers.managers.ArenaManager;
import com.fenrelin.thetowers.managers.CommandManager;
import com.fenrelin.thetowers.managers.FileManager;
import com.fenrelin.thetowers.managers.KitManager;
import com.fenrelin.thetowers.managers.ListenerManager;
import com.fenrelin.thetowers.managers.PermissionManager;
import com.fenrelin.thetowers.managers.SchematicManager;
import com.fenrelin.thetowers.util.Arena;
import com.fenrelin.thetowers.util.GameGUI;
import com.fenrelin.thetowers.util.KitChooser;
import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.Permissions;
import com.fenrelin.thetowers.util.Updater;
import com.fenrelin.thetowers.util.VIPMenu;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.util.logging.Logger;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class TheTowers extends JavaPlugin {
	
	FileManager settings = FileManager.getInstance();
	Permissions perms = new Permissions();
	
	protected Logger log;
	public SchematicManager schemManager;
	public static TheTowers main;
	public static VIPMenu menu;
	/**
	 * Starts true and turns false only once WorldEdit and Vault's economy are found, so onDisable skips
	 * teardown when enable stopped at those checks.
	 */
	public static boolean isDisabled = true;
	public static boolean updateAvailable = false;
	public static String version = ""; //Version of the update available
	/**
	 * Set during onEnable: true when the external NametagEdit plugin is installed and enabled,
	 * false when the internal manager is used.
	 */
	public static boolean nameTagEditIsPresent;
	public static GameGUI gameGUI;
	public KitManager manager;
	private PermissionManager permissionManager;
	private CommandManager commandManager;
	/**
	 * Stays null unless Vault has a registered Economy provider.
	 */
	public static Economy economy = null;
	public static KitChooser kitChooser;
	
	protected NametagManager nametagManager;
	public void onEnable(){
		log = getLogger();
		// Start time, used to print how many milliseconds enabling or the early disable took.
		long currentTime = System.currentTimeMillis();
		Bukkit.getConsoleSender().sendMessage("§3[§b"+getDescription().getName()+" "+getDescription().getVersion()+"§3] §e");
		Bukkit.getConsoleSender().sendMessage("§e=== ENABLE START ===");
		
		// disablePlugin runs onDisable, which returns at once because isDisabled is still true at
		// this point.
		if (getWorldEdit() == null) {
			log(ChatColor.RED+"WorldEdit has not been found!");
			getServer().getPluginManager().disablePlugin(this);
			Bukkit.getConsoleSender().sendMessage("§e=== DISABLING ===");
			Bukkit.getConsoleSender().sendMessage("§e=== DISABLE §aCOMPLETE §e(Took §d"+(System.currentTimeMillis() - currentTime)+"ms§e) ===");
			return;
		}
		if (getNametagEdit() == null) {
			log(ChatColor.YELLOW+"NametagEdit has not been found!");
			log(ChatColor.YELLOW+"Using internal custom NametagEdit");
			nametagManager = new NametagManager();
			NametagManager.load();
			nameTagEditIsPresent = false;
		} else {
			nameTagEditIsPresent = true;
		} if (getVault() == null) {
			log(ChatColor.RED+"Did not find vault, plugin will be disabled");
			getServer().getPluginManager().disablePlugin(this);
			Bukkit.getConsoleSender().sendMessage("§e=== DISABLING ===");
			Bukkit.getConsoleSender().sendMessage("§e=== DISABLE §aCOMPLETE §e(Took §d"+(System.currentTimeMillis() - currentTime)+"ms§e) ===");
			return;
		} else {
			RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
			log("Found Vault! Hooking in...");
			if (rsp != null) {
				economy = rsp.getProvider();
				log("Hooked to Vault's economy!");
				if (!getServer().getPluginManager().isPluginEnabled(this)) return; //Stop if the plugin has been disabled meanwhile
			} else {
				log(ChatColor.RED+"Could not hook into vault! Disabling plugin");
				getServer().getPluginManager().disablePlugin(this);
				Bukkit.getConsoleSender().sendMessage("§e=== DISABLING ===");
				Bukkit.getConsoleSender().sendMessage("§e=== DISABLE §aCOMPLETE §e(Took §d"+(System.currentTimeMillis() - currentTime)+"ms§e) ===");
				return;
			}
		}
		// Cleared only after every dependency check has passed, so from here on onDisable carries
		// out the full teardown.
		isDisabled = false;
		log("Loading Utilities");
		// PermissionManager is created before KitManager because KitManager takes it as a
		// constructor argument.
		schemManager = new SchematicManager(this);
		permissionManager = new PermissionManager(this);
		manager = new KitManager(this, permissionManager);
		main = this;
		
		log("Loading files");
		// Until the config is set up, log() has no config to read and prints every message without
		// filtering.
		settings.setup(this);
		
		log("Loading menus");
		menu = new VIPMenu(this);
		log(ChatColor.GREEN+"Loaded VIP Menu");
		
		gameGUI = new GameGUI(this);
		log(ChatColor.GREEN+"Loaded Game GUI");
		
		log("Loading permissions");
		perms.loadPermissions(this);
		log("Loading kits");
		manager.loadKits();
		// Built after loadKits because the chooser is given the KitManager and the
		// PermissionManager.
		kitChooser = new KitChooser(this, manager, permissionManager);
		
		log("Loading listeners");
		ListenerManager.registerEvents(this);
		
		log("Loading commands");
		commandManager = new CommandManager(manager);
		// Both "thetowers" and "tt" use the same CommandManager, so they behave the same.
		getCommand("thetowers").setExecutor(commandManager);
		log(ChatColor.GREEN+"Registered command thetowers");
		getCommand("tt").setExecutor(commandManager);
		log(ChatColor.GREEN+"Registered command alias tt");
		
		// The delay is 20 ticks, which is about one second at the normal 20 ticks per second. The
		// check runs async so it does not block the main server thread.
		getServer().getScheduler().runTaskLaterAsynchronously(this, new Runnable() {
			@Override
			public void run() {
				checkUpdate();
			}
		}, 20L);
		
		Bukkit.getConsoleSender().sendMessage("§e=== ENABLE §aCOMPLETE §e(Took §d"+(System.currentTimeMillis() - currentTime)+"ms§e) ===");
	}
	
	public void onDisable(){
		// Skips teardown when enabling stopped at a dependency check, because the managers were
		// never created in that case.
		if (isDisabled) return;
		long currentTime = System.currentTimeMillis();
		Bukkit.getConsoleSender().sendMessage("§3[§b"+getDescription().getName()+" "+getDescription().getVersion()+"§3] §e");
		Bukkit.getConsoleSender().sendMessage("§e=== DISABLING ===");
		// Set before the teardown starts, so a second call to disable returns early.
		isDisabled = true;
		NametagManager.reset();
		// Each manager is cleaned up with eat() and then set to null.
		manager.eat();
		permissionManager.eat();
		commandManager.eat();
		commandManager = null;
		manager = null;
		permissionManager = null;
		log = getLogger();
		log("Saving files.");
		settings.saveConfig();
		log("Ending arenas");
		// Each active arena is told about the reload before it is ended.
		for (Arena arena : Arena.arenaObjects) {
			arena.sendMessage(Lang.THERE_WAS_A_RELOAD);
			ArenaManager.getManager().endArena(arena);
		}
		log("Unloading permissions");
		perms.unloadPermissions(this);
		Bukkit.getConsoleSender().sendMessage("§e=== DISABLE §aCOMPLETE §e(Took §d"+(System.currentTimeMillis() - currentTime)+"ms§e) ===");
	}
	
	/**
	 * Returns null when WorldEdit is missing. Unlike the two lookups below, it does not check
	 * whether the plugin is enabled.
	 */
	public WorldEditPlugin getWorldEdit() {
		final Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
		if ((plugin instanceof WorldEditPlugin)) {
			return ((WorldEditPlugin)plugin);
		}
		return null;
	}
	
	/**
	 * Returns the plugin only when it is installed and enabled; otherwise it returns null.
	 */
	public NametagEdit getNametagEdit() {
		final Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("NametagEdit");
		if ((plugin instanceof NametagEdit)) {
			if (plugin.isEnabled()) {
				return ((NametagEdit) plugin);
			}
		}
		return null;
	}
	
	public Vault getVault() {
		final Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("Vault");
		if ((plugin instanceof Vault)) {
			if (plugin.isEnabled()) {
				return ((Vault)plugin);
			}
		}
		return null;
	}
	
	public void log(String message) {
		log(message, false);
	}
	
	/**
	 * When no config is loaded yet or ignore is true, the message is printed as it is. Otherwise,
	 * messages containing "§a" (green) are printed only when DEBUG_STARTUP is true, which is the
	 * default, and their newlines are removed. All other messages are always printed. For example,
	 * with DEBUG_STARTUP false, "Loaded VIP Menu" is hidden.
	 */
	public void log(String message, boolean ignore){
		if (FileManager.getInstance().getConfig() == null || FileManager.getInstance().getConfig().isYamlNull() || ignore) {
			Bukkit.getConsoleSender().sendMessage("§e"+message);
			return;
		}
		boolean debug = FileManager.getInstance().getConfig().getYamlConfiguration().getBoolean("DEBUG_STARTUP", true);
		if (message.contains("§a")){
			if (debug) Bukkit.getConsoleSender().sendMessage("§e"+message.replace("\n", ""));
		}
		else Bukkit.getConsoleSender().sendMessage("§e"+message);
	}

	/**
	 * Asks Updater for a result. Only UPDATE_AVAILABLE changes anything: it stores the new version
	 * and sets updateAvailable. Any other result is only logged, and results without a case of
	 * their own are logged by their enum name.
	 */
	private void checkUpdate(){
		log("Checking update");
		Updater updater = new Updater(this, 1965, false);
		Updater.UpdateResult result = updater.getResult();
		switch(result){
			case NO_UPDATE:
				log("The Towers is up to date.", true);
				break;
			case FAIL_SPIGOT:
				log(ChatColor.RED+"The updater could not contact spigot.");
				break;
			case UPDATE_AVAILABLE:
				version = updater.getVersion();
				log(ChatColor.AQUA+"============================================");
				log(ChatColor.AQUA+"An update is available:");
				log(ChatColor.AQUA+"TheTowers Version "+version);
				log(ChatColor.AQUA+"============================================");
				updateAvailable = true;
				break;
			default:
				log(result.toString());
				break;
		}
	}
}
