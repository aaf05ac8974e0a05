// Stand-in for Bukkit's org.bukkit.entity.Player (1.8 API, with HumanEntity's members): a player of the
// stand-in server. Every message sent is kept (getMessages) and printed as "[to NAME] text" without colours.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permission;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.Scoreboard;

/**
 * State lives in plain fields; game mode changes, kicks, chat and inventory closes go through
 * server events first.
 */
public class Player extends Entity implements CommandSender, OfflinePlayer, InventoryHolder {
    private final Server server;
    private final String name;
    private final List<String> messages = new ArrayList<>();
    private final Set<String> grants = new HashSet<>();
    private final Map<String, PotionEffect> effects = new LinkedHashMap<>();
    private final Set<Player> hidden = new LinkedHashSet<>();
    private final PlayerInventory inventory = new PlayerInventory(this);
    private Inventory open;
    private Scoreboard scoreboard;
    private GameMode mode = GameMode.SURVIVAL;
    private boolean op, allowFlight, flying, sleeping, inVehicle;
    private int level, food = 20;
    private double health = 20;

    public Player(Server server, String name, Location location) {
        super(location);
        this.server = server;
        this.name = name;
        scoreboard = server.getScoreboardManager().getMainScoreboard();
    }

    public String getName() {
        return name;
    }

    public boolean isOnline() {
        return server.getPlayerExact(name) == this;
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[to " + name + "] " + ChatColor.stripColor(message));
    }

    /** Every raw message this player was sent, in order (stand-in only; the list itself, so tests may clear it). */
    public List<String> getMessages() {
        return messages;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean value) {
        op = value;
    }

    /** Grants a permission node explicitly (stand-in only). */
    public void grant(String node) {
        grants.add(node.toLowerCase());
    }

    public boolean hasPermission(String node) {
        Permission p = server.getPluginManager().getPermission(node);
        return p != null ? hasPermission(p) : op || grants.contains(node.toLowerCase());
    }

    public boolean hasPermission(Permission perm) {
        if (grants.contains(perm.getName().toLowerCase())) {
            return true;
        }
        // Only explicitly granted nodes that list this one as a direct child count, one level
        // deep; Bukkit also resolves children of children and children of default-granted parents.
        for (String g : grants) {
            Permission parent = server.getPluginManager().getPermission(g);
            Boolean value = parent == null ? null : parent.getChildren().get(perm.getName().toLowerCase());
            if (value != null) {
                return value;
            }
        }
        return switch (perm.getDefault()) {
            case TRUE -> true;
            case FALSE -> false;
            case OP -> op;
            case NOT_OP -> !op;
        };
    }

    public GameMode getGameMode() {
        return mode;
    }

    /** Fires PlayerGameModeChangeEvent; flight is allowed in CREATIVE and SPECTATOR only. */
    public void setGameMode(GameMode mode) {
        if (mode == this.mode) {
            return;
        }
        PlayerGameModeChangeEvent e = new PlayerGameModeChangeEvent(this, mode);
        server.getPluginManager().callEvent(e);
        if (!e.isCancelled()) {
            this.mode = mode;
            // A server also makes a SPECTATOR fly; here flying is only cleared when flight is
            // lost, never switched on.
            allowFlight = mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR;
            flying &= allowFlight;
        }
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
        flying &= flight;
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean value) {
        if (value && !allowFlight) throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        flying = value;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getHealth() {
        return health;
    }

    /** At 0 the player dies, and a dead player's effects are gone, as on a server. */
    public void setHealth(double health) {
        // Any value is taken; Bukkit throws IllegalArgumentException below 0 or above the maximum
        // health.
        this.health = health;
        if (health <= 0) effects.clear();
    }

    public int getFoodLevel() {
        return food;
    }

    public void setFoodLevel(int value) {
        food = value;
    }

    /** Replaces an effect of the same type. */
    public boolean addPotionEffect(PotionEffect effect) {
        // Always replaces and returns true; Bukkit's one-argument form keeps an existing effect of
        // that type and returns false.
        effects.put(effect.getType().getName(), effect);
        return true;
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    /**
     * Always false here: nothing in this stub sets sleeping or inVehicle.
     */
    public boolean isSleeping() {
        return sleeping;
    }

    public boolean isInsideVehicle() {
        return inVehicle;
    }

    public boolean leaveVehicle() {
        boolean was = inVehicle;
        inVehicle = false;
        return was;
    }

    /** Fires PlayerKickEvent; unless cancelled prints "[kick NAME] reason" and the player quits. */
    public void kickPlayer(String message) {
        if (!isOnline()) {
            return;
        }
        PlayerKickEvent e = new PlayerKickEvent(this, message);
        server.getPluginManager().callEvent(e);
        if (!e.isCancelled()) {
            System.out.println("[kick " + name + "] " + ChatColor.stripColor(e.getReason()));
            server.quit(this);
        }
    }

    /** Says a line: "/..." runs as a command after PlayerCommandPreprocessEvent; else AsyncPlayerChatEvent. */
    public void chat(String msg) {
        if (msg.startsWith("/")) {
            PlayerCommandPreprocessEvent e = new PlayerCommandPreprocessEvent(this, msg);
            server.getPluginManager().callEvent(e);
            if (!e.isCancelled()) {
                server.dispatchCommand(this, e.getMessage().substring(1));
            }
            return;
        }
        AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(false, this, msg, new LinkedHashSet<>(server.getOnlinePlayers()));
        server.getPluginManager().callEvent(e);
        if (!e.isCancelled()) {
            String line = String.format(e.getFormat(), name, e.getMessage());
            for (Player p : e.getRecipients()) {
                if (p != null) {
                    p.sendMessage(line);
                }
            }
        }
    }

    public void hidePlayer(Player player) {
        hidden.add(player);
    }

    public void showPlayer(Player player) {
        hidden.remove(player);
    }

    public boolean canSee(Player player) {
        return !hidden.contains(player);
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    /**
     * Does nothing here; a server resends the inventory to the client.
     */
    public void updateInventory() {
    }

    /** The inventory this player has open, or null (stand-in only: Bukkit returns an InventoryView). */
    public Inventory getOpenInventory() {
        return open;
    }

    /** Closes any open inventory first (InventoryCloseEvent). */
    public void openInventory(Inventory inventory) {
        // No InventoryOpenEvent fires, so a handler cannot cancel the opening as on a server.
        closeInventory();
        open = inventory;
    }

    public void closeInventory() {
        Inventory was = open;
        if (was != null) {
            open = null;
            server.getPluginManager().callEvent(new InventoryCloseEvent(this, was));
        }
    }
}
