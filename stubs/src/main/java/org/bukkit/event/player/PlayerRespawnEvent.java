// Stand-in for Bukkit's org.bukkit.event.player.PlayerRespawnEvent (1.8 API): handlers may move the respawn point.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {
    private Location respawnLocation;

    public PlayerRespawnEvent(Player respawnPlayer, Location respawnLocation) {
        super(respawnPlayer);
        this.respawnLocation = respawnLocation;
    }

    public Location getRespawnLocation() {
        return respawnLocation;
    }

    public void setRespawnLocation(Location respawnLocation) {
        // Bukkit rejects a null location here; this stub stores it.
        this.respawnLocation = respawnLocation;
    }
}
