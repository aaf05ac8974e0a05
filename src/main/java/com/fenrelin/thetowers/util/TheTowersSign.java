/*
 * Keeps arena join signs and rewrites their text from each arena's current state. Every new
 * instance is added to the static signs list and updated at once. update picks one of four sets of
 * line templates by arena status and fills in the player counts and the status word. It then
 * translates & colour codes, writes the result to the sign block and refreshes the game GUI if one
 * exists. If the arena no longer exists, the sign shows an error instead.
 */
package com.fenrelin.thetowers.util;

import com.fenrelin.thetowers.core.TheTowers;
import com.fenrelin.thetowers.managers.ArenaManager;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;

public class TheTowersSign {
	
	public static ArrayList<TheTowersSign> signs = new ArrayList<TheTowersSign>();
	
	private String arena;
	private Location signLocation;
	private Integer id;
	/**
	 * Template arrays, one per status. getLine reads indexes 0 to 3, so an array shorter than four
	 * entries throws.
	 */
	String[] signLinesWaiting;
	String[] signLinesFull;
	String[] signLinesInGame;
	String[] signLinesRestarting;
	
	public TheTowersSign(Location location, Integer id, String arena, String[] signLinesWaiting, String[] signLinesFull, String[] signLinesInGame, String[] signLinesRestarting)
	{
		this.signLinesWaiting = signLinesWaiting;
		this.signLinesFull = signLinesFull;
		this.signLinesInGame = signLinesInGame;
		this.signLinesRestarting = signLinesRestarting;
		this.arena = arena;
		this.id = id;
		this.signLocation = location;
		signs.add(this);
		update();
	}
	
	public String getArena()
	{
		return arena;
	}
	
	public Location getSignLocation()
	{
		return signLocation;
	}
	
	public void update()
	{
		World w = signLocation.getWorld();
        Block b = w.getBlockAt(signLocation);
        // Nothing is written if the block at the location is not a sign, but the GUI refresh below
        // still runs.
        if (b.getType() == Material.SIGN_POST || b.getType() == Material.WALL_SIGN)
        {
          Sign sign = (Sign)b.getState();
          for (int x = 0; x < 4; x++)
          {
        	  // Checked inside the loop, so a missing arena stops on the first pass: row 0 keeps
        	  // its old text and rows 1 to 3 show the error.
        	  if (ArenaManager.getManager().getArena(arena) == null)
        		{
        			sign.setLine(1, ChatColor.RED + "Arena");
        			sign.setLine(2, ChatColor.RED + arena);
        			sign.setLine(3, ChatColor.RED + "does not exists!");
        			sign.update();
        			return;
        		}
	          // x is the sign row from 0 to 3, while getLine expects 1 to 4. A null template
	          // leaves that row unchanged.
	          if (getLine(x + 1, arena) != null)
	          {
	            // Placeholders are replaced before colours are translated. For example, the
	            // template "&a{players}/{max_players}" with 3 players and a maximum of 8 reads
	            // "3/8" in green.
	            sign.setLine(x, ChatColor.translateAlternateColorCodes('&', getLine(x + 1, arena).replace("{max_players}", ArenaManager.getManager().getArena(arena).getMaxPlayers()+"").replace("{min_players}", ArenaManager.getManager().getArena(arena).getMinPlayers()+"").replace("{players}", ArenaManager.getManager().getArena(arena).getPlayers().size()+"").replace("{status}", convertStatus(ArenaManager.getManager().getArena(arena).getArenaStatus()))));
	          }
          }	              

          
          sign.update();
        }
        if(TheTowers.gameGUI != null){
          TheTowers.gameGUI.update();
        }
	}

	/**
	 * Gives the word used for {status}.
	 */
	private CharSequence convertStatus(Status arenaStatus) {
		switch(arenaStatus)
		{
		case WAITING:
			return "Waiting";
		case IN_GAME:
			return "In-Game";
		case FULL:
			return "Full";
		case RESTARTING:
			return "Restarting";
		}
		return "ERROR!";
	}

	/**
	 * Picks the template for the arena's current status, with number running from 1 to 4. The
	 * arena is looked up again by the argument. A missing arena would throw here, which is why
	 * update checks for one first.
	 */
	public String getLine(Integer number, String arena)
	{
		switch (ArenaManager.getManager().getArena(arena).getArenaStatus())
		{
			case WAITING:
				return signLinesWaiting[number-1];
			case IN_GAME:
				return signLinesInGame[number-1];
			case FULL:
				return signLinesFull[number-1];
			case RESTARTING:
				return signLinesRestarting[number-1];
		}
		return ChatColor.RED +"ERROR";
	}

	public Integer getId() {
		
		return id;
	}
}
