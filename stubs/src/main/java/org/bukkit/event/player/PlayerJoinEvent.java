// Stand-in for Bukkit's org.bukkit.event.player.PlayerJoinEvent (1.8 API): fired once the player is online.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {
    public PlayerJoinEvent(Player playerJoined) {
        super(playerJoined);
    }
}
