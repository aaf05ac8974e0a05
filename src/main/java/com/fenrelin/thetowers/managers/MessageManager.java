/*
 * Every send method funnels into sendRawMessage, which adds the gold-on-grey prefix; error
 * variants insert red first and the argument helpers append a usage line.
 */
package com.fenrelin.thetowers.managers;

import com.fenrelin.thetowers.util.Arena;
import com.fenrelin.thetowers.util.Lang;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Sends the plug-in's messages, all behind one prefix; errors are red.
 */
public class MessageManager {

	/**
	 * Created eagerly when the class loads; getInstance always returns this one object.
	 */
	private static MessageManager instance = new MessageManager();
	private static final String PREFIX = ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "TheTowers"
			+ ChatColor.DARK_GRAY + "] " + ChatColor.RESET;

	public static MessageManager getInstance() {
		return instance;
	}

	public void sendMessage(CommandSender sender, Lang message) {
		sendRawMessage(sender, message.toString());
	}

	public void sendRawMessage(CommandSender sender, String message) {
		sender.sendMessage(PREFIX + message);
	}

	public void sendErrorMessage(CommandSender sender, Lang message) {
		sendRawErrorMessage(sender, message.toString());
	}

	public void sendRawErrorMessage(CommandSender sender, String message) {
		// Red comes after the prefix, whose trailing reset would otherwise clear it.
		sendRawMessage(sender, ChatColor.RED + message);
	}

	public void sendInsufficientArgs(CommandSender sender, String command, String usage) {
		// For command forceend and usage <arena> this gives the prefix, red, the Lang text, then
		// Usage: forceend <arena>.
		sendRawErrorMessage(sender, Lang.INSUFFICIENT_ARGS + " Usage: " + command + " " + usage);
	}

	public void sendInvalidArgs(CommandSender sender, String command, String usage) {
		sendRawErrorMessage(sender, Lang.INVALID_ARGS + " Usage: " + command + " " + usage);
	}

	/**
	 * To every player of the arena (not its spectators).
	 */
	public void sendInGamePlayersRawMessage(String message, Arena arena) {
		for (String name : arena.getPlayers()) {
			// Names are looked up online by Bukkit.getPlayer on each send.
			sendRawMessage(Bukkit.getPlayer(name), message);
		}
	}
}
