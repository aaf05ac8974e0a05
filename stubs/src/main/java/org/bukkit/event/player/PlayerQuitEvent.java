// Stand-in for Bukkit's org.bukkit.event.player.PlayerQuitEvent (1.8 API): fired while the player is still online.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
    public PlayerQuitEvent(Player who) {
        super(who);
    }
}
