/*
 * Decides who hears each chat message from where its sender is. Players outside any arena reach
 * only others who are also outside arenas. Players in an arena that is not running reach only that
 * arena. During a game, the format is rebuilt from the config's chat prefixes and the recipients
 * narrow to the team or the arena. getOnlinePlayers supplies the online list across server
 * versions.
 */
package com.fenrelin.thetowers.listeners;

import com.fenrelin.thetowers.managers.ArenaManager;
import com.fenrelin.thetowers.managers.FileManager;
import com.fenrelin.thetowers.util.Arena;
import com.fenrelin.thetowers.util.Status;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class AsyncPlayerChatListener implements Listener
{
	@EventHandler
	public void playerReceiveChat(final AsyncPlayerChatEvent event)
	{
		Player player = event.getPlayer();
		if (ArenaManager.getManager().isInGame(player))
		{
			Arena arena = ArenaManager.get(player);
			// Only IN_GAME rewrites the format; every other status keeps the default format and
			// only narrows the recipients.
			if (ArenaManager.get(player).getArenaStatus() == Status.IN_GAME)
			{
				// messages starting with "!" go to the whole arena
				if (event.getMessage().startsWith("!"))
				{
					// Any exception is swallowed, which leaves the event with whatever format and
					// recipients it had reached.
					try
					{
						List<Player> playerRecipients = new ArrayList<Player>();
						for (String s : arena.getPlayers())
						{
							playerRecipients.add(Bukkit.getPlayer(s));
						}
						if (arena.getBluePlayers().contains(player.getName()))
						{
							// The config prefix has & turned into § color codes, followed by the
							// name and then the text with its first ! dropped and % doubled,
							// because setFormat takes a format string; "!gg 100%" is shown as "gg
							// 100%".
							event.setFormat(FileManager.getInstance().getConfig().getYamlConfiguration().getString("GlobalChat").replace("&", "§") + event.getPlayer().getName() + ": §7" + event.getMessage().replaceFirst("!", "").replace("%", "%%"));
						}
						else
						{
							event.setFormat(FileManager.getInstance().getConfig().getYamlConfiguration().getString("GlobalChat").replace("&", "§") + event.getPlayer().getName() + ": §7" + event.getMessage().replaceFirst("!", "").replace("%", "%%"));
						}
						// Recipients are replaced rather than added to, so only the listed arena
						// players see the message.
						event.getRecipients().clear();
						event.getRecipients().addAll(playerRecipients);
					}
					catch (Exception e)
					{
					}
				}
				else
				{
					try
					{
						List<Player> playerRecipients = new ArrayList<Player>();
						// A sender not in the blue list is given the red list, so the team choice
						// comes down to blue or not blue.
						for (String s : arena.getBluePlayers().contains(player.getName()) ? arena.getBluePlayers() : arena.getRedPlayers())
						{
							playerRecipients.add(Bukkit.getPlayer(s));
						}
						if (arena.getBluePlayers().contains(player.getName()))
						{
							event.setFormat(FileManager.getInstance().getConfig().getYamlConfiguration().getString("BlueTeamChat").replace("&", "§") + event.getPlayer().getName() + ": §7" + event.getMessage().replace("%", "%%"));
						}
						else
						{
							event.setFormat(FileManager.getInstance().getConfig().getYamlConfiguration().getString("RedTeamChat").replace("&", "§") + event.getPlayer().getName() + ": §7" + event.getMessage().replace("%", "%%"));
						}
						event.getRecipients().clear();
						event.getRecipients().addAll(playerRecipients);
					}
					catch (Exception e)
					{
					}
				}
			}
			else
			{
				try
				{
					List<Player> playerRecipients = new ArrayList<Player>();
					for (String s : ArenaManager.get(player).getPlayers())
					{
						playerRecipients.add(Bukkit.getPlayer(s));
					}
					event.getRecipients().clear();
					event.getRecipients().addAll(playerRecipients);
				}
				catch (Exception e)
				{ }
			}
		}
		else
		{
			try
			{
				List<Player> playerRecipients = new ArrayList<Player>();
				// A null from getOnlinePlayers makes this loop throw, and the catch below absorbs
				// it, so the recipients stay as the server set them.
				for (Player p : getOnlinePlayers())
				{
					if (!ArenaManager.getManager().isInGame(p))
					{
						playerRecipients.add(p);
					}
				}
				event.getRecipients().clear();
				event.getRecipients().addAll(playerRecipients);
			}
			catch (Exception e)
			{ }
		}
	}
	

	/**
	 * Returns the online players as an array on servers where Bukkit.getOnlinePlayers returns a
	 * Collection. Where it returns an array instead, the direct call fails with NoSuchMethodError
	 * and reflection is used.
	 */
	public static Player[] getOnlinePlayers()
	{
		try
		{
			Collection<? extends Player> p = Bukkit.getOnlinePlayers();
			return p.toArray(new Player[p.size()]);
			
		}
		catch (NoSuchMethodError e)
		{
			// older servers return an array instead of a collection
			Class<?> c = Bukkit.class;
			Method method;
			try
			{
				method = c.getDeclaredMethod("getOnlinePlayers");
				return (Player[]) method.invoke(null);
				
			}
			catch (NoSuchMethodException | SecurityException | IllegalAccessException	| IllegalArgumentException | InvocationTargetException e1)
			{
				// Callers get null, not an empty array, when reflection fails.
				return null;
			}
		}
	}
}
