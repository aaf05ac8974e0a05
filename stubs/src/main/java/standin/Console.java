// The stand-in server's console: boots a fresh Server with the built-in stand-in plug-ins (WorldEdit, Vault,
// Economy, optionally NametagEdit) and one plug-in jar or classes directory, then plays the host's part
// through verbs read one a line from standard input (or given to run() by tests). Any other line is a
// console command.
package standin;

import ca.wacos.nametagedit.NametagAPI;
import ca.wacos.nametagedit.NametagEdit;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;
import net.milkbowl.vault.Vault;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;
import org.bukkit.scoreboard.DisplaySlot;

/**
 * Event-firing verbs build the event a real server would raise and pass it to the plugin manager
 * through call, which reports whether a Cancellable event was cancelled; many then apply or undo
 * the world change on that answer. Results print to standard output behind "* ". Argument errors,
 * including bad numbers and enum names, become one error line from run, so a script keeps going.
 * The stop verb disables the plug-ins and sets the flag that ends main's read loop, and main runs
 * stop itself if input ends first.
 */
public class Console {
    private final Server server = new Server();
    private final PluginManager pm = server.getPluginManager();
    private final World world = server.getWorld("world");
    private boolean stopped;

    /** Boots a server; flags: --no-worldedit, --no-vault, --no-economy, --nametagedit. */
    public Console(File plugin, String... flags) {
        Bukkit.setServer(server);
        // Unlike a real server, the plugins folder is only created, never scanned. The one given
        // jar or directory is the only outside plug-in loaded, and if it fails to load, the
        // built-ins are still enabled.
        new File("plugins").mkdirs();
        List<String> f = List.of(flags);
        boolean vault = !f.contains("--no-vault");
        if (!f.contains("--no-worldedit")) {
            builtin(new WorldEditPlugin(), "WorldEdit", "/pos1", "/pos2", "/copy");
        }
        if (vault) {
            builtin(new Vault(), "Vault");
        }
        if (vault && !f.contains("--no-economy")) {
            builtin(new EconomyPlugin(), "Economy");
        }
        if (f.contains("--nametagedit")) {
            builtin(new NametagEdit(), "NametagEdit");
        }
        try {
            pm.loadPlugin(plugin);
        } catch (Exception e) {
            System.out.println("Could not load " + plugin + ":");
            e.printStackTrace(System.out);
        }
        for (Plugin p : pm.getPlugins()) {
            pm.enablePlugin(p);
        }
    }

    private void builtin(JavaPlugin p, String name, String... commands) {
        StringBuilder yml = new StringBuilder("name: " + name + "\nversion: stand-in\nmain: " + p.getClass().getName() + "\ncommands:\n");
        for (String c : commands) {
            yml.append("  '").append(c).append("': {}\n");
        }
        pm.addPlugin(p, new PluginDescriptionFile(new StringReader(yml.toString())));
    }

    public Server server() {
        return server;
    }

    public static void main(String[] args) throws IOException {
        if (args.length == 0) {
            System.err.println("usage: java -jar standin-server.jar <plugin jar or classes dir> [--no-worldedit]"
                    + " [--no-vault] [--no-economy] [--nametagedit]");
            System.exit(2);
        }
        Console c = new Console(new File(args[0]), Arrays.copyOfRange(args, 1, args.length));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; !c.stopped && (line = in.readLine()) != null; ) {
            c.run(line);
        }
        if (!c.stopped) {
            c.run("stop");
        }
    }

    /** Runs one console line: a verb, or else a console command. Blank lines and "#" comments do nothing. */
    public void run(String line) {
        line = line.trim();
        String[] a = line.split("\\s+");
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        try {
            verb(a, line);
        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println("error: missing arguments for " + a[0]);
        } catch (IllegalArgumentException e) {
            System.out.println("error: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
        }
    }

    private void verb(String[] a, String line) {
        switch (a[0].toLowerCase()) {
            case "login" -> {
                if (server.login(a[1]) != null) {
                    say(a[1] + " logged in");
                }
            }
            case "quit" -> {
                server.quit(online(a[1]));
                say(a[1] + " quit");
            }
            case "kick" -> {
                Player p = online(a[1]);
                p.kickPlayer(rest(line, 2));
                if (p.isOnline()) {
                    say("kick cancelled");
                }
            }
            case "op" -> {
                online(a[1]).setOp(true);
                say(a[1] + " is op");
            }
            case "perm" -> {
                online(a[1]).grant(a[2]);
                say(a[1] + " has " + a[2]);
            }
            case "chat" -> online(a[1]).chat(rest(line, 2));
            case "move" -> move(online(a[1]), new Location(world, d(a[2]), d(a[3]), d(a[4])));
            case "place" -> {
                Player p = online(a[1]);
                Block b = block(a, 2);
                Material old = b.getType();
                byte data = b.getData();
                b.setType(material(a[5]));
                if (call(new BlockPlaceEvent(b, p))) {
                    b.setType(old);
                    b.setData(data);
                }
                say("block " + xyz(b) + " is " + b.getType());
            }
            case "break" -> {
                Block b = block(a, 2);
                if (!call(new BlockBreakEvent(b, online(a[1])))) {
                    b.setType(Material.AIR);
                }
                say("block " + xyz(b) + " is " + b.getType());
            }
            case "setblock" -> {
                Block b = block(a, 1);
                b.setType(material(a[4]));
                if (a.length > 5) {
                    b.setData(Byte.parseByte(a[5]));
                }
                say("block " + xyz(b) + " is " + b.getType());
            }
            case "sign" -> {
                Block b = block(a, 1);
                b.setType(Material.SIGN_POST);
                Sign s = (Sign) b.getState();
                String[] l = rest(line, 4).split("\\|", -1);
                for (int i = 0; i < 4; i++) {
                    s.setLine(i, i < l.length ? l[i] : "");
                }
                s.update();
                say("sign at " + xyz(b));
            }
            case "click" -> {
                Player p = online(a[1]);
                boolean left = a[2].equalsIgnoreCase("left");
                if (!left && !a[2].equalsIgnoreCase("right")) {
                    throw new IllegalArgumentException("click left or right");
                }
                Block b = a.length > 3 ? block(a, 3) : null;
                Action act = b == null ? (left ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR)
                        : (left ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK);
                ItemStack hand = p.getItemInHand();
                boolean c = call(new PlayerInteractEvent(p, act, hand.getType() == Material.AIR ? null : hand, b));
                say(p.getName() + " " + act + (b == null ? "" : " " + xyz(b)) + (c ? " (cancelled)" : ""));
            }
            case "give" -> {
                Player p = online(a[1]);
                boolean full = !p.getInventory().addItem(new ItemStack(material(a[2]), a.length > 3 ? i(a[3]) : 1)).isEmpty();
                say(full ? "inventory full" : "gave " + p.getName() + " " + a[2].toUpperCase());
            }
            case "hold" -> {
                Player p = online(a[1]);
                p.getInventory().setHeldItemSlot(i(a[2]));
                say(p.getName() + " holds " + item(p.getItemInHand()));
            }
            case "invclick" -> {
                Player p = online(a[1]);
                Inventory inv = p.getOpenInventory();
                int slot = i(a[2]);
                if (inv == null || slot < 0 || slot >= inv.getSize() + 36) {
                    throw new IllegalArgumentException("no open inventory with slot " + slot);
                }
                InventoryClickEvent e = new InventoryClickEvent(p, inv, slot);
                boolean c = call(e);
                say(p.getName() + " clicked " + item(e.getCurrentItem()) + (c ? " (cancelled)" : ""));
            }
            case "close" -> {
                online(a[1]).closeInventory();
                say(a[1] + " closed the inventory");
            }
            case "drop" -> {
                Player p = online(a[1]);
                ItemStack hand = p.getItemInHand();
                if (hand.getType() == Material.AIR) {
                    throw new IllegalArgumentException(p.getName() + " holds nothing");
                }
                p.getInventory().setItemInHand(null);
                Item drop = world.dropItem(p.getLocation(), hand);
                boolean c = call(new PlayerDropItemEvent(p, drop));
                if (c) {
                    drop.remove();
                    p.getInventory().setItemInHand(hand);
                }
                say(c ? "drop cancelled" : p.getName() + " dropped " + item(hand));
            }
            case "pickup" -> pickup(online(a[1]));
            case "damage" -> damage(new EntityDamageEvent(online(a[1]), DamageCause.valueOf(a[2].toUpperCase()),
                    a.length > 3 ? d(a[3]) : 1));
            case "hit" -> damage(new EntityDamageByEntityEvent(online(a[1]), online(a[2]), DamageCause.ENTITY_ATTACK,
                    a.length > 3 ? d(a[3]) : 1));
            case "die" -> die(online(a[1]));
            case "respawn" -> {
                Player p = online(a[1]);
                PlayerRespawnEvent e = new PlayerRespawnEvent(p, world.getSpawnLocation());
                call(e);
                // Respawn here resets only position, health and food. A real respawn also clears
                // potion effects, and nothing here does.
                p.teleport(e.getRespawnLocation());
                p.setHealth(20);
                p.setFoodLevel(20);
                say(p.getName() + " respawned at " + xyz(p.getLocation()));
            }
            case "food" -> {
                Player p = online(a[1]);
                FoodLevelChangeEvent e = new FoodLevelChangeEvent(p, i(a[2]));
                if (!call(e)) {
                    p.setFoodLevel(e.getFoodLevel());
                }
                say(p.getName() + " food " + p.getFoodLevel());
            }
            case "spawnmob" -> {
                Location l = new Location(world, d(a[2]), d(a[3]), d(a[4]));
                boolean c = call(new CreatureSpawnEvent(new Entity(l), CreatureSpawnEvent.SpawnReason.valueOf(a[5].toUpperCase())));
                say(a[1] + (c ? " spawn cancelled" : " spawned at " + xyz(l)));
            }
            case "gamemode" -> {
                Player p = online(a[1]);
                p.setGameMode(GameMode.valueOf(a[2].toUpperCase()));
                say(p.getName() + " is in " + p.getGameMode());
            }
            case "tick" -> {
                // Time moves only through this verb, so scheduled tasks wait for it rather than
                // running twenty times a second as on a real server.
                server.getScheduler().tick(a.length > 1 ? i(a[1]) : 1);
                say("tick " + server.getScheduler().getTick());
            }
            case "player" -> show(known(a[1]));
            case "block" -> {
                Block b = block(a, 1);
                StringBuilder s = new StringBuilder("block " + xyz(b) + ": " + b.getType() + " data " + b.getData());
                if (b.getState() instanceof Sign sign) {
                    for (int i = 0; i < 4; i++) {
                        s.append(i == 0 ? ", lines: " : " | ").append(ChatColor.stripColor(sign.getLine(i)));
                    }
                }
                System.out.println(s);
            }
            case "items" -> {
                for (Entity e : world.getEntities()) {
                    if (e instanceof Item it) {
                        System.out.println("item " + item(it.getItemStack()) + " at " + xyz(it.getLocation()));
                    }
                }
            }
            case "balance" -> {
                if (!(pm.getPlugin("Economy") instanceof EconomyPlugin eco) || !eco.isEnabled()) {
                    throw new IllegalArgumentException("the Economy plug-in is not enabled");
                }
                eco.setBalance(a[1], d(a[2]));
                say(a[1] + " has a balance of " + d(a[2]));
            }
            case "stop" -> {
                pm.disablePlugins();
                stopped = true;
                say("server stopped");
            }
            default -> server.dispatchCommand(server.getConsoleSender(), line);
        }
    }

    /** PlayerMoveEvent; a cancelled move stays put, a teleport made by a handler wins over the move. */
    private void move(Player p, Location to) {
        Location from = p.getLocation();
        int teleports = p.getTeleports();
        to.setYaw(from.getYaw());
        to.setPitch(from.getPitch());
        PlayerMoveEvent e = new PlayerMoveEvent(p, from.clone(), to);
        if (call(e)) {
            p.teleport(from);
        } else if (p.getTeleports() == teleports) {
            p.teleport(e.getTo());
        }
        say(p.getName() + (e.isCancelled() ? " stays at " : " is at ") + xyz(p.getLocation()));
    }

    private void pickup(Player p) {
        Item near = null;
        // A real server picks items up when a player walks into them; here it happens only on this
        // verb. best holds a squared distance, so 4 means 2 blocks: an item offset by 1, 1, 1
        // scores 3 and qualifies, and any later, closer item replaces it.
        double best = 4;
        for (Entity e : world.getEntities()) {
            Location l = e.getLocation(), at = p.getLocation();
            double dx = l.getX() - at.getX(), dy = l.getY() - at.getY(), dz = l.getZ() - at.getZ();
            if (e instanceof Item it && dx * dx + dy * dy + dz * dz <= best) {
                near = it;
                best = dx * dx + dy * dy + dz * dz;
            }
        }
        if (near == null) {
            throw new IllegalArgumentException("no item within 2 blocks of " + p.getName());
        }
        boolean c = call(new PlayerPickupItemEvent(p, near));
        if (!c) {
            p.getInventory().addItem(near.getItemStack());
            near.remove();
        }
        say(c ? "pickup cancelled" : p.getName() + " picked up " + item(near.getItemStack()));
    }

    private void damage(EntityDamageEvent e) {
        Player p = (Player) e.getEntity();
        if (!call(e)) {
            // A real server raises PlayerDeathEvent when health reaches 0. Here health just stops
            // at 0, and only the die verb fires the death.
            p.setHealth(Math.max(0, p.getHealth() - e.getDamage()));
        }
        say(p.getName() + " health " + p.getHealth() + (e.isCancelled() ? " (cancelled)" : ""));
    }

    /** PlayerDeathEvent with the inventory and armour as drops; the drops land and the message goes to all. */
    private void die(Player p) {
        List<ItemStack> drops = new ArrayList<>();
        PlayerInventory inv = p.getInventory();
        for (ItemStack[] part : new ItemStack[][] {inv.getContents(), inv.getArmorContents()}) {
            for (ItemStack i : part) {
                if (i != null && i.getType() != Material.AIR) {
                    drops.add(i);
                }
            }
        }
        PlayerDeathEvent e = new PlayerDeathEvent(p, drops, p.getName() + " died");
        call(e);
        p.setHealth(0);
        for (ItemStack i : e.getDrops()) {
            world.dropItem(p.getLocation(), i);
        }
        inv.clear();
        if (e.getDeathMessage() != null) {
            for (Player o : server.getOnlinePlayers()) {
                o.sendMessage(e.getDeathMessage());
            }
        }
        say(p.getName() + " died, " + e.getDrops().size() + " drops");
    }

    private void show(Player p) {
        Location l = p.getLocation();
        PlayerInventory inv = p.getInventory();
        System.out.println("player " + p.getName() + (p.isOnline() ? " (online" : " (offline") + (p.isOp() ? ", op)" : ")"));
        System.out.println("  at " + l.getWorld().getName() + " " + l.getX() + " " + l.getY() + " " + l.getZ()
                + ", " + p.getGameMode() + ", allow flight " + p.getAllowFlight() + ", flying " + p.isFlying()
                + ", level " + p.getLevel() + ", health " + p.getHealth() + ", food " + p.getFoodLevel());
        StringJoiner fx = new StringJoiner(", ", "  effects: ", "").setEmptyValue("  effects: none");
        for (PotionEffect e : p.getActivePotionEffects()) {
            fx.add(e.getType().getName() + " " + e.getAmplifier() + " for " + e.getDuration() + " ticks");
        }
        System.out.println(fx);
        System.out.println("  inventory: " + slots(inv.getContents()));
        System.out.println("  armour: helmet " + item(inv.getHelmet()) + ", chestplate " + item(inv.getChestplate())
                + ", leggings " + item(inv.getLeggings()) + ", boots " + item(inv.getBoots()));
        System.out.println("  held: slot " + inv.getHeldItemSlot() + ", " + item(inv.getItemInHand()));
        Inventory open = p.getOpenInventory();
        System.out.println("  open: " + (open == null ? "none" : "\"" + ChatColor.stripColor(open.getTitle()) + "\" ("
                + open.getSize() + " slots): " + slots(open.getContents())));
        Scoreboard board = p.getScoreboard();
        Objective side = board.getObjective(DisplaySlot.SIDEBAR);
        StringBuilder sb = new StringBuilder("  sidebar: ");
        if (side == null) {
            sb.append("none");
        } else {
            sb.append('"').append(ChatColor.stripColor(side.getDisplayName())).append('"');
            board.getEntries().stream().sorted((x, y) -> side.getScore(y).getScore() - side.getScore(x).getScore())
                    .forEach(en -> sb.append(", ").append(ChatColor.stripColor(en)).append(' ').append(side.getScore(en).getScore()));
        }
        System.out.println(sb);
        String name = p.getName();
        Team t = server.getScoreboardManager().getMainScoreboard().getEntryTeam(name);
        String tag = t == null ? name : t.getPrefix() + name + t.getSuffix();
        Plugin nte = pm.getPlugin("NametagEdit");
        if (nte != null && nte.isEnabled()) {
            tag += ", NametagEdit: " + NametagAPI.getPrefix(name) + name + NametagAPI.getSuffix(name);
        }
        System.out.println("  nametag: " + tag.replace('\u00a7', '&'));
        StringJoiner hidden = new StringJoiner(", ", "  cannot see: ", "").setEmptyValue("  cannot see: nobody");
        for (Player o : server.getOnlinePlayers()) {
            if (!p.canSee(o)) {
                hidden.add(o.getName());
            }
        }
        System.out.println(hidden);
    }

    private boolean call(Event e) {
        pm.callEvent(e);
        return e instanceof Cancellable c && c.isCancelled();
    }

    private Player online(String name) {
        Player p = server.getPlayerExact(name);
        if (p == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return p;
    }

    private Player known(String name) {
        if (server.getOfflinePlayer(name) instanceof Player p) {
            return p;
        }
        throw new IllegalArgumentException("no player " + name + " has logged in");
    }

    private Block block(String[] a, int at) {
        return world.getBlockAt(i(a[at]), i(a[at + 1]), i(a[at + 2]));
    }

    private static Material material(String name) {
        Material m = Material.getMaterial(name.toUpperCase());
        if (m == null) {
            throw new IllegalArgumentException("no material " + name);
        }
        return m;
    }

    private static String rest(String line, int words) {
        String[] parts = line.split("\\s+", words + 1);
        return parts.length > words ? parts[words] : "";
    }

    private static int i(String s) {
        return Integer.parseInt(s);
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }

    private static String xyz(Block b) {
        return b.getX() + " " + b.getY() + " " + b.getZ();
    }

    private static String xyz(Location l) {
        return l.getX() + " " + l.getY() + " " + l.getZ();
    }

    private static String item(ItemStack i) {
        if (i == null || i.getType() == Material.AIR) {
            return "nothing";
        }
        String s = i.getType() + " x" + i.getAmount() + (i.getDurability() != 0 ? " damage " + i.getDurability() : "");
        ItemMeta m = i.getItemMeta();
        return m != null && m.hasDisplayName() ? s + " \"" + ChatColor.stripColor(m.getDisplayName()) + "\"" : s;
    }

    private static String slots(ItemStack[] items) {
        StringJoiner j = new StringJoiner(", ").setEmptyValue("empty");
        for (int n = 0; n < items.length; n++) {
            if (items[n] != null && items[n].getType() != Material.AIR) {
                j.add(n + " " + item(items[n]));
            }
        }
        return j.toString();
    }

    private static void say(String s) {
        System.out.println("* " + s);
    }
}
