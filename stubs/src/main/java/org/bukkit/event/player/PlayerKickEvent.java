// Stand-in for Bukkit's org.bukkit.event.player.PlayerKickEvent (1.8 API): unless cancelled the player quits.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerKickEvent extends PlayerEvent implements Cancellable {
    private String reason;

    public PlayerKickEvent(Player playerKicked, String kickReason) {
        super(playerKicked);
        reason = kickReason;
    }

    public String getReason() {
        return reason;
    }
}
