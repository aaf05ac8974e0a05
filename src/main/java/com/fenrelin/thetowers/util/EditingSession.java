/*
 * Records which kit a player, named as a string, is editing, and lets the current kit be swapped.
 * When that player quits or is kicked, eat clears both fields and unregisters the session as a
 * listener.
 */
package com.fenrelin.thetowers.util;

import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class EditingSession implements Listener {

	private String playerName;
	private Kit kit;

	public EditingSession(String playerName, Kit kit) {
		this.playerName = playerName;
		this.kit = kit;
	}

	public String getPlayerName() {
		return this.playerName;
	}

	public Kit getCurrentKit() {
		return this.kit;
	}

	public void changeKit(Kit kit) {
		this.kit = kit;
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		// Names are compared ignoring case, so a session matches its player whatever the
		// capitalisation.
		if (!event.getPlayer().getName().equalsIgnoreCase(playerName)) {
			return;
		}

		eat();
	}

	@EventHandler
	public void onPlayerKick(PlayerKickEvent event) {
		if (!event.getPlayer().getName().equalsIgnoreCase(playerName)) {
			return;
		}

		eat();
	}

	/**
	 * After this, getPlayerName and getCurrentKit return null.
	 */
	public void eat() {
		this.kit = null;
		this.playerName = null;
		HandlerList.unregisterAll(this);
	}

}
