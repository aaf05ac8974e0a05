/*
 * Runs an arena's match lifecycle on the Bukkit scheduler. startGame ticks a pre-game countdown
 * once per second; at zero it moves players to the lobby location, splits the lobby into red and
 * blue teams with pickPlayers, and hands off to startRound. startRound stores a one-hour round
 * timer under the arena's main task ID and starts a 15-second resource task through
 * callSchedulers. When the round reaches zero, the arena is ended through ArenaManager. All timers
 * share the arena's seconds counter and task IDs, so cancelTask stops them together and clears the
 * running flag.
 */
package com.fenrelin.thetowers.managers;

import com.fenrelin.thetowers.core.TheTowers;
import com.fenrelin.thetowers.customnametagedit.NametagAPI;
import com.fenrelin.thetowers.util.Arena;
import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.Status;

import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class CountdownManager {
	
	/**
	 * Countdown values that trigger a chat broadcast, read once when the class initializes.
	 * FileManager.setup must already have created the config, since getConfig returns null before
	 * then.
	 */
	final static List<Integer> timesToBroadcast = FileManager.getInstance().getConfig().getYamlConfiguration().getIntegerList("BroadcastTimes");

	/**
	 * Starts a one-second countdown only if none is running; callers check the player count, so a
	 * forced start goes below the arena's minimum. The first tick comes after 20 ticks (one second).
	 */
	public static void startGame(int secs, final Arena arena){
		if(!arena.runningCountdown()){
			arena.setSeconds(secs);
			arena.setRunningCountdown(true);
			arena.setMainTaskID(Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(TheTowers.main, new Runnable(){
				
				public void run(){
					
					if(timesToBroadcast.contains(arena.getSeconds())){
						// At exactly one second the singular message is used, and any other listed
						// value uses the plural text; both have {time} replaced by the current
						// count.
						if(arena.getSeconds() == 1){
							MessageManager.getInstance().sendInGamePlayersRawMessage(Lang.SECOND_UNTIL_GAME_STARTS.toString().replace("{time}",
									String.valueOf(arena.getSeconds())), arena);
						}else{
							MessageManager.getInstance().sendInGamePlayersRawMessage(Lang.SECONDS_UNTIL_GAME_STARTS.toString().replace("{time}",
									String.valueOf(arena.getSeconds())), arena);
						}
					}
					for(String name : arena.getPlayers()){
						Player p = Bukkit.getPlayer(name);
						// The XP level bar doubles as a visible countdown next to the scoreboard.
						p.setLevel(arena.getSeconds());
						arena.setBoard(p,arena.getSeconds());
					}
					if(arena.getSeconds() == 0){
						// Cancelling first stops this countdown before startRound overwrites the
						// same main-task slot with the round task's ID.
						Bukkit.getScheduler().cancelTask(arena.getMainTaskID());
						arena.setArenaStatus(Status.IN_GAME);
						Location loc = arena.getLobbyLocation();
						for(String name : arena.getPlayers()){
							Player p = Bukkit.getPlayer(name);
							p.teleport(loc);
							p.getInventory().clear();
						}
						pickPlayers(arena);
						startRound(arena);
					}
					
					// This decrement still runs after startRound has set 3600, so the round's
					// first tick shows 3599.
					arena.setSeconds(arena.getSeconds()-1);
				}
				
			}, 20L, 20L));
		}
	}
	
	
	protected static void startRound(final Arena arena) {
		
		// 3600 one-second ticks make a one-hour round.
		arena.setSeconds(3600);
		callSchedulers(arena);
		arena.setMainTaskID(Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(TheTowers.main, new Runnable(){
			
			public void run(){
				for(String name : arena.getPlayers()){
					Player p = Bukkit.getPlayer(name);
					arena.setBoard(p,arena.getSeconds());
				}
				for(String name : arena.getSpectators()){
					arena.setGhostBoard(Bukkit.getPlayer(name),arena.getSeconds());
				}
  
				
				// At zero the task cancels itself and ends the arena through ArenaManager.
				if(arena.getSeconds() == 0){
					Bukkit.getScheduler().cancelTask(arena.getMainTaskID());
					ArenaManager.getManager().endArena(arena);
				}

				arena.setSeconds(arena.getSeconds()-1);
				
				
				/*
				 * Drop players/spectators that are no longer online
				 */
				
				try{
					for(String y : arena.getSpectators()){
						if(Bukkit.getPlayer(y) == null){
							arena.getSpectators().remove(y);
						}else{
							continue;
						}
					}
				}catch(Exception e){}
				try{
					for(String x : arena.getPlayers()){
						if(Bukkit.getPlayer(x) == null){
							arena.getPlayers().remove(x);
						}else{
							continue;
						}
					}
				}catch(Exception e){}
			}
			
		},20L,20L));
	}



	/*
	 * Clears old iron/xp drops in the arena and spawns new ones every 15 seconds.
	 */
	private static void callSchedulers(final Arena arena) {
		
		// Period in seconds: times 20 ticks it gives a 300-tick interval, and the initial delay of
		// 0 spawns the first items at once.
		final Long seconds = 15L;
		final Location xpLoc = arena.getXpSpawnLocation();
		final Location ironLoc = arena.getIronSpawnLocation();
		final ItemStack iron = new ItemStack(Material.IRON_INGOT,1);
		final ItemStack xp = new ItemStack(Material.EXP_BOTTLE,1);
		
		
		arena.setIronTaskID(Bukkit.getScheduler().scheduleSyncRepeatingTask(TheTowers.main, new Runnable(){

			@Override
			public void run() {for(Entity i : Bukkit.getWorld(arena.getArena().getWorld().getName()).getEntities()){
				if(arena.getArena().contains(i.getLocation())){
					if(i instanceof Item){
						Item item = (Item)i;
						ItemStack itemstack = item.getItemStack();
						if(itemstack.getType() == Material.IRON_INGOT){
							i.remove();
						}
						if(itemstack.getType() == Material.EXP_BOTTLE){
							i.remove();
						}
					}
				}
			}
				// Zero velocity plus a teleport back to the spawn point keeps each new item on the
				// configured location instead of letting it drift from the drop.
				Item xpitem = xpLoc.getWorld().dropItem(xpLoc, xp);
				xpitem.setVelocity(new Vector(0,0,0));
				xpitem.teleport(xpLoc);
				Item ironitem = ironLoc.getWorld().dropItem(ironLoc, iron);
				ironitem.setVelocity(new Vector(0,0,0));
				ironitem.teleport(ironLoc);
			}
			
			
		},0L,20L*seconds));
		
	}

	/**
	 * Random lobby picks go to red when both teams are empty, when only red is empty, or when red
	 * is smaller than blue; otherwise they go to blue. In each case the lobby players left over go
	 * to the other team.
	 */
	private static void pickPlayers(Arena arena) {
		
		if((arena.getBluePlayers().size() == 0) && (arena.getRedPlayers().size() == 0)){
	        pickRandomPlayersToStart(arena);

		}else if(arena.getBluePlayers().size() == 0){
			pickRandomBlueToStart(arena);
			
		}else{
			
			if(arena.getRedPlayers().size() == 0){
				pickRandomPlayersToStart(arena);
			}else{
				
				if(arena.getRedPlayers().size() < arena.getBluePlayers().size()){
					pickRandomPlayersToStart(arena);
				}else{
					pickRandomBlueToStart(arena);
				}
			}
		}
		
		Random r = new Random();
		
		// If one team still ends up empty, for example 0 red and 3 blue, one random member of the
		// other team is moved over, giving 1 red and 2 blue.
		if(arena.getRedPlayers().size() == 0){
			String[] names = new String[arena.getBluePlayers().size()];
			int i = 0;
			for(String name : arena.getBluePlayers()){
				names[i] = name;
				i++;
			}
			int random = r.nextInt(names.length);
			arena.getRedPlayers().add(names[random]);
			arena.getBluePlayers().remove(names[random]);
		}else if(arena.getBluePlayers().size() == 0){
			String[] names = new String[arena.getRedPlayers().size()];
			int i = 0;
			for(String name : arena.getRedPlayers()){
				names[i] = name;
				i++;
			}
			int random = r.nextInt(names.length);
			arena.getBluePlayers().add(names[random]);
			arena.getRedPlayers().remove(names[random]);
		}
		
		/*
		 * Teleport teams and give them kits
		 */
		
		for(String name : arena.getBluePlayers()){
			Player p = Bukkit.getPlayer(name);
			Bukkit.getPlayer(name).teleport(arena.getBluespawn());
			Bukkit.getPlayer(name).sendMessage(Lang.YOU_GOT_BLUE_TEAM.toString());
			KitManager.getManager().giveKit(p,true);
			addEffects(p);
			// The scoreboard team label, with its colons removed, becomes a bracketed colored
			// prefix on the player's nametag.
			NametagAPI.setPrefix(p.getName(), ChatColor.AQUA + "[" + Lang.SCOREBOARD_BLUE_NAME.toString().replace(":", "") + "]" + " ");
		}
		for(String name : arena.getRedPlayers()){
			Player p = Bukkit.getPlayer(name);
			p.teleport(arena.getRedspawn());
			p.sendMessage(Lang.YOU_GOT_RED_TEAM.toString());
			KitManager.getManager().giveKit(p,false);
			addEffects(p);
			NametagAPI.setPrefix(p.getName(), ChatColor.RED + "[" + Lang.SCOREBOARD_RED_NAME.toString().replace(":", "") + "]" + " ");
		}
		
	}



	/**
	 * Moves half of (lobby + blue - red) lobby players to red at random, then the rest of the
	 * lobby to blue. For example, lobby 5, blue 1 and red 0 gives 3 picks, ending at red 3 and
	 * blue 3. The division is integer division before Math.round, so 5 lobby players with empty
	 * teams give 2 red and 3 blue.
	 */
	public static void pickRandomPlayersToStart(Arena arena) {
		int playersToPick = Math.round((arena.getLobbyPlayers().size() + arena.getBluePlayers().size() - arena.getRedPlayers().size()) / 2);
		while(playersToPick > 0){
			// This guard keeps the loop from asking for a pick from an empty lobby.
			if(arena.getLobbyPlayers().size() != 0){
				pickRandomPlayers(arena);
			}
			playersToPick--;
		}		
		// Removing inside the indexed loop shifts later names down and skips some, so the outer
		// while repeats until the lobby is empty.
		while(arena.getLobbyPlayers().size() != 0){
			for(int i = 0; i < arena.getLobbyPlayers().size(); i++){
				String name = arena.getLobbyPlayers().get(i);
				arena.getBluePlayers().add(name);
				arena.getLobbyPlayers().remove(name);
			}
		}
	}
	
	
	
	/**
	 * Copies the lobby into an array to choose one uniformly random name, then moves that name
	 * from the lobby to red.
	 */
	private static void pickRandomPlayers(Arena arena) {
		Random random = new Random();
		String[] players = new String[arena.getLobbyPlayers().size()];
		int i = 0;
		for(String s : arena.getLobbyPlayers()){
			players[i] = s;
			i++;
		}
		int randomIndex = random.nextInt(players.length);
		
		arena.getRedPlayers().add(players[randomIndex]);
		arena.getLobbyPlayers().remove(players[randomIndex]);
		players = null;
		if(arena.getRedPlayers().contains(null)){
			arena.getRedPlayers().remove(null);
		}
		
	}


	/**
	 * Mirrors pickRandomPlayersToStart with the colors swapped: half of (lobby + red - blue) go to
	 * blue at random, and the rest go to red.
	 */
	public static void pickRandomBlueToStart(Arena arena) {
		
		int playersToPick = Math.round((arena.getLobbyPlayers().size() + arena.getRedPlayers().size() - arena.getBluePlayers().size()) / 2);
		while(playersToPick != 0){
			if(arena.getLobbyPlayers().size() != 0){
				pickRandomBluePlayersToStart(arena);
			}
			playersToPick--;
		}		
		while(arena.getLobbyPlayers().size() != 0){
			for(int i = 0; i < arena.getLobbyPlayers().size(); i++){
				String name = arena.getLobbyPlayers().get(i);
				arena.getRedPlayers().add(name);
				arena.getLobbyPlayers().remove(name);
			}
		}
	}

	
	
	/**
	 * Same as pickRandomPlayers, except the chosen name moves to blue.
	 */
	private static void pickRandomBluePlayersToStart(Arena arena) {
		Random random = new Random();
		String[] players = new String[arena.getLobbyPlayers().size()];
		int i = 0;
		for(String s : arena.getLobbyPlayers()){
			players[i] = s;
			i++;
		}
		int randomIndex = random.nextInt(players.length);
		
		arena.getBluePlayers().add(players[randomIndex]);
		arena.getLobbyPlayers().remove(players[randomIndex]);
		players = null;
		if(arena.getBluePlayers().contains(null)){
			arena.getBluePlayers().remove(null);
		}
		
	}
	
	/**
	 * Stops the main, iron and xp tasks and clears the running flag, so startGame can schedule a
	 * new countdown for this arena.
	 */
	public static void cancelTask(Arena arena){
		Bukkit.getScheduler().cancelTask(arena.getMainTaskID());
		Bukkit.getScheduler().cancelTask(arena.getIronTaskID());
		Bukkit.getScheduler().cancelTask(arena.getXpTaskID());
		arena.setRunningCountdown(false);
	}
	
	/**
	 * Durations are in ticks at 20 per second: speed lasts 4 seconds, resistance and haste 8, and
	 * strength 20.
	 */
	public static void addEffects(Player p){
		p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 80, 1));
		p.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 160, 127));
		p.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, 160, 127));
		p.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 400, 15));
	}
	
	
	/**
	 * Prefixes every character with the section sign, so the client reads each one as a formatting
	 * code and shows nothing; for example, "ab" becomes "§a§b".
	 */
	public static String convertToInvisibleString(String s) {
	    String hidden = "";
	    for (char c : s.toCharArray())
	        hidden += "\u00A7" + c;
	    return hidden;

}
	
}
