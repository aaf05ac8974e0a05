// Stand-in for Bukkit's org.bukkit.event.entity.CreatureSpawnEvent (1.8 API): a mob spawns, for a reason.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

/**
 * Takes any Entity, where Bukkit's constructor and getEntity use LivingEntity.
 */
public class CreatureSpawnEvent extends EntityEvent implements Cancellable {
    private final SpawnReason reason;

    public enum SpawnReason {
        NATURAL, JOCKEY, CHUNK_GEN, SPAWNER, EGG, SPAWNER_EGG, LIGHTNING, BREEDING, BUILD_SNOWMAN,
        BUILD_IRONGOLEM, BUILD_WITHER, VILLAGE_DEFENSE, VILLAGE_INVASION, SLIME_SPLIT, REINFORCEMENTS, CUSTOM, DEFAULT
    }

    public CreatureSpawnEvent(Entity spawnee, SpawnReason spawnReason) {
        super(spawnee);
        reason = spawnReason;
    }

    public SpawnReason getSpawnReason() {
        return reason;
    }

    public Location getLocation() {
        return entity.getLocation();
    }
}
