/*
 * Builds four lists of sub-command objects and routes /thetowers or /tt input to one of them. The
 * first argument picks the group: kits, admin and setup use two leading words, and any other word
 * is matched against user command names and aliases. Each list ends with its help command, which
 * is built with the list itself. The router falls back to that last element when no sub-command
 * name is given, or for user commands when none matches. eat clears every list and the KitManager
 * reference, so onCommand must not run after it.
 */
package com.fenrelin.thetowers.managers;

import com.fenrelin.thetowers.commands.admin.add;
import com.fenrelin.thetowers.commands.admin.adminHelp;
import com.fenrelin.thetowers.commands.admin.forceEnd;
import com.fenrelin.thetowers.commands.admin.forceStart;
import com.fenrelin.thetowers.commands.admin.reload;
import com.fenrelin.thetowers.commands.admin.remove;
import com.fenrelin.thetowers.commands.admin.resetStats;
import com.fenrelin.thetowers.commands.kit.Cost;
import com.fenrelin.thetowers.commands.kit.CreateKit;
import com.fenrelin.thetowers.commands.kit.EditKit;
import com.fenrelin.thetowers.commands.kit.Help;
import com.fenrelin.thetowers.commands.kit.Item;
import com.fenrelin.thetowers.commands.kit.Items;
import com.fenrelin.thetowers.commands.kit.Lore;
import com.fenrelin.thetowers.commands.kit.Name;
import com.fenrelin.thetowers.commands.kit.Set;
import com.fenrelin.thetowers.commands.setup.createArena;
import com.fenrelin.thetowers.commands.setup.createSign;
import com.fenrelin.thetowers.commands.setup.deleteArena;
import com.fenrelin.thetowers.commands.setup.setArenaArea;
import com.fenrelin.thetowers.commands.setup.setBlueSelection;
import com.fenrelin.thetowers.commands.setup.setItem;
import com.fenrelin.thetowers.commands.setup.setLobby;
import com.fenrelin.thetowers.commands.setup.setMainLobby;
import com.fenrelin.thetowers.commands.setup.setMaxPlayers;
import com.fenrelin.thetowers.commands.setup.setMinPlayers;
import com.fenrelin.thetowers.commands.setup.setRedSelection;
import com.fenrelin.thetowers.commands.setup.setRedSpawn;
import com.fenrelin.thetowers.commands.setup.setSpec;
import com.fenrelin.thetowers.commands.setup.setblueSpawn;
import com.fenrelin.thetowers.commands.setup.setupHelp;
import com.fenrelin.thetowers.commands.user.checkStats;
import com.fenrelin.thetowers.commands.user.coins;
import com.fenrelin.thetowers.commands.user.join;
import com.fenrelin.thetowers.commands.user.kit;
import com.fenrelin.thetowers.commands.user.leave;
import com.fenrelin.thetowers.commands.user.listArenas;
import com.fenrelin.thetowers.commands.user.userHelp;
import com.fenrelin.thetowers.util.Lang;
import com.fenrelin.thetowers.util.Permissions;
import com.fenrelin.thetowers.util.TheTowersAdminCommand;
import com.fenrelin.thetowers.util.TheTowersKitCommand;
import com.fenrelin.thetowers.util.TheTowersSetupCommand;
import com.fenrelin.thetowers.util.TheTowersUserCommand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Dispatches the plugin's user, admin, setup and kit sub-commands.
 */
public class CommandManager implements CommandExecutor
{
	/**
	 * The constructor adds the help command to each of these lists last. onCommand reaches it
	 * through size() - 1.
	 */
	private ArrayList<TheTowersUserCommand> cmds;
	private ArrayList<TheTowersAdminCommand> adminCmds;
	private ArrayList<TheTowersSetupCommand> setupCmds;
	private ArrayList<TheTowersKitCommand> kitCmds;
	/**
	 * Passed to every kit sub-command call. Only kit commands receive it.
	 */
	private KitManager manager;

	/**
	 * New sub-commands must be added above each help line, so that size() - 1 keeps pointing at
	 * help.
	 */
	public CommandManager(KitManager manager)
	{
		this.manager = manager;
		this.cmds = new ArrayList<TheTowersUserCommand>();
		this.adminCmds = new ArrayList<TheTowersAdminCommand>();
		this.setupCmds = new ArrayList<TheTowersSetupCommand>();
		cmds.add(new join());
		cmds.add(new leave());
		cmds.add(new listArenas());
		cmds.add(new kit());
		cmds.add(new checkStats());
		cmds.add(new coins());

		// Built last and given the list itself. The fallback cmds.size() - 1 depends on it staying
		// last.
		cmds.add(new userHelp(cmds));

		adminCmds.add(new forceEnd());
		adminCmds.add(new forceStart());
		adminCmds.add(new reload());
		adminCmds.add(new add());
		adminCmds.add(new remove());
		adminCmds.add(new resetStats());
		adminCmds.add(new adminHelp(adminCmds));

		setupCmds.add(new setLobby());
		setupCmds.add(new setSpec());
		setupCmds.add(new setRedSpawn());
		setupCmds.add(new setRedSelection());
		setupCmds.add(new setblueSpawn());
		setupCmds.add(new setArenaArea());
		setupCmds.add(new setBlueSelection());
		setupCmds.add(new createArena());
		setupCmds.add(new deleteArena());
		setupCmds.add(new createSign());
		setupCmds.add(new setMainLobby());
		setupCmds.add(new setMaxPlayers());
		setupCmds.add(new setMinPlayers());
		setupCmds.add(new setItem());
		setupCmds.add(new setupHelp(setupCmds));

		this.kitCmds = new ArrayList<TheTowersKitCommand>();
		kitCmds.add(new Name());
		kitCmds.add(new CreateKit());
		kitCmds.add(new EditKit());
		kitCmds.add(new Cost());
		kitCmds.add(new Item());
		kitCmds.add(new Items());
		kitCmds.add(new Lore());
		kitCmds.add(new Set());
		kitCmds.add(new Help(kitCmds));
	}

	/**
	 * Returns true on every path, so Bukkit never prints the command's usage text. For a player,
	 * args[0] picks a group. For other senders, only the admin group is reachable.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{

		// Any other command name falls through to the final return with no reply.
		if (cmd.getName().equalsIgnoreCase("thetowers") || cmd.getName().equalsIgnoreCase("tt"))
		{
			if (sender instanceof Player)
			{
				// With no arguments, user help runs with the empty args array.
				if (args.length == 0)
				{
					this.cmds.get(cmds.size() - 1).onCommand(sender, args);
					return true;
				}
				// a is a mutable copy of args without the group word. Group branches remove one
				// more word before dispatch, so 'setup <name> arena1' reaches that command as
				// ['arena1'].
				ArrayList<String> a = new ArrayList<String>(Arrays.asList(args));
				a.remove(0);
				if (args[0].equalsIgnoreCase("kits"))
				{
					// The word 'kits' on its own runs kit help with the full args, and the
					// KitManager is passed as for any kit call.
					if (args.length == 1)
					{
						kitCmds.get(kitCmds.size() - 1).onCommand(this.manager, sender, args);
					} else
					{
						// The first kit command whose name matches args[1], ignoring case, runs.
						// Kit commands are matched by name only, not by alias.
						for (TheTowersKitCommand c : kitCmds)
						{
							if (c.getName().equalsIgnoreCase(args[1]))
							{
								// Permission is checked only after a name matches, so an unknown
								// name gives 'Invalid Command!' even to senders without
								// permission.
								if (sender.hasPermission(new Permissions().kit))
								{
									a.remove(0);
									// An exception from a command is reported to the sender and
									// its stack trace printed, instead of reaching Bukkit's
									// command handling.
									try
									{
										c.onCommand(this.manager, sender, a.toArray(new String[a.size()]));
									} catch (Exception e)
									{
										sender.sendMessage(ChatColor.RED + "An error has occurred.");
										e.printStackTrace();
									}
								}
								else
								{
									sender.sendMessage(Lang.NO_PERMISSION.toString());
								}
								
								// Returns after a match whether the command ran, failed or was
								// refused, so the error message below only follows a loop with no
								// match.
								return true;
							}
						}
						MessageManager.getInstance().sendRawErrorMessage(sender, "Invalid Command!");
					}
				} else if (args[0].equalsIgnoreCase("admin"))
				{
					if (args.length == 1)
					{
						adminCmds.get(adminCmds.size() - 1).onCommand(sender, args);
					} else
					{
						for (TheTowersAdminCommand c : adminCmds)
						{
							if (c.getName().equalsIgnoreCase(args[1]))
							{
								// Admin commands need the admin permission for player senders.
								if (sender.hasPermission(new Permissions().admin))
								{
									a.remove(0);
									try
									{
										c.onCommand(sender, a.toArray(new String[a.size()]));
									} catch (Exception e)
									{
										sender.sendMessage(ChatColor.RED + "An error has occurred.");
										e.printStackTrace();
									}
								}
								else
								{
									sender.sendMessage(Lang.NO_PERMISSION.toString());
								}
								
								return true;
							}
						}
						MessageManager.getInstance().sendRawErrorMessage(sender, "Invalid Command!");
					}
				} else if (args[0].equalsIgnoreCase("setup"))
				{
					if (args.length == 1)
					{
						setupCmds.get(setupCmds.size() - 1).onCommand(sender, args);
					} else
					{
						for (TheTowersSetupCommand c : setupCmds)
						{
							if (c.getName().equalsIgnoreCase(args[1]))
							{
								// Setup commands are gated by the setup permission.
								if (sender.hasPermission(new Permissions().setup))
								{
									a.remove(0);
									try
									{
										c.onCommand(sender, a.toArray(new String[a.size()]));
									} catch (Exception e)
									{
										sender.sendMessage(ChatColor.RED + "An error has occurred.");
										e.printStackTrace();
									}
								}
								else
								{
									sender.sendMessage(Lang.NO_PERMISSION.toString());
								}
								
								return true;
							}
						}
						MessageManager.getInstance().sendRawErrorMessage(sender, "Invalid Command!");
					}
				} else if (args[0].equalsIgnoreCase("admin"))
				{
					if (args.length == 1)
					{
						adminCmds.get(adminCmds.size() - 1).onCommand(sender, args);
					} else
					{
						for (TheTowersAdminCommand c : adminCmds)
						{
							if (c.getName().equalsIgnoreCase(args[1]))
							{
								if (sender.hasPermission(new Permissions().setup))
								{
									a.remove(0);
									try
									{
										c.onCommand(sender, a.toArray(new String[a.size()]));
									} catch (Exception e)
									{
										sender.sendMessage(ChatColor.RED + "An error has occurred.");
										e.printStackTrace();
									}
								}
								else
								{
									sender.sendMessage(Lang.NO_PERMISSION.toString());
								}
								
								return true;
							}
						}
						MessageManager.getInstance().sendRawErrorMessage(sender, "Invalid Command!");
					}
				} else
				{
					// Any other first word is a user command, matched by name or alias. Only the
					// first word is removed, so the command gets the arguments from index 1.
					for (TheTowersUserCommand c : cmds)
					{
						if (c.getName().equalsIgnoreCase(args[0]) || c.getAlias().equalsIgnoreCase(args[0]))
						{
							// User commands share one user permission, checked after the match.
							if(sender.hasPermission(new Permissions().user))
							{
								try
								{
									c.onCommand(sender, a.toArray(new String[a.size()]));
								} catch (Exception e)
								{
									sender.sendMessage(ChatColor.RED + "An error has occurred.");
									e.printStackTrace();
								}
							}
							else
							{
								sender.sendMessage(Lang.NO_PERMISSION.toString());
							}
							return true;
						}
					}
					// An unknown first word shows user help with the full args instead of an
					// error.
					this.cmds.get(cmds.size() - 1).onCommand(sender, args);
				}
			} else
			{
				// A non-player sender, such as the console, with zero or one argument gets admin
				// help whatever that word is.
				if (args.length <= 1)
				{
					this.adminCmds.get(adminCmds.size() - 1).onCommand(sender, args);
					return true;
				}
				else
				{
					ArrayList<String> a = new ArrayList<String>(Arrays.asList(args));
					a.remove(0);
					 // Only the admin group is handled for non-player senders, and any other first
					 // word gets no reply.
					 if (args[0].equalsIgnoreCase("admin"))
					{
						if (args.length == 1)
						{
							adminCmds.get(adminCmds.size() - 1).onCommand(sender, args);
						} else
						{
							for (TheTowersAdminCommand c : adminCmds)
							{
								if (c.getName().equalsIgnoreCase(args[1]))
								{
									// For non-player senders, admin commands are gated by the
									// setup permission.
									if (sender.hasPermission(new Permissions().setup))
									{
										a.remove(0);
										try
										{
											c.onCommand(sender, a.toArray(new String[a.size()]));
										} catch (Exception e)
										{
											sender.sendMessage(ChatColor.RED + "An error has occurred.");
											e.printStackTrace();
										}
									}
									else
									{
										sender.sendMessage(Lang.NO_PERMISSION.toString());
									}
									
									return true;
								}
							}
							MessageManager.getInstance().sendRawErrorMessage(sender, "Invalid Command!");
						}
					}
				}
			}
		}
		// Reached for other command names, after help or the invalid-command message, and for
		// non-player input that matched nothing.
		return true;
	}

	/**
	 * Empties and nulls all four lists and the kit manager. After this any onCommand call would
	 * throw a NullPointerException, so this must be the last call on the object.
	 */
	public void eat()
	{
		kitCmds.clear();
		kitCmds = null;
		adminCmds.clear();
		adminCmds = null;
		cmds.clear();
		cmds = null;
		setupCmds.clear();
		setupCmds = null;
		this.manager = null;
	}
}
