// Stand-in for Bukkit's org.bukkit.event.entity.FoodLevelChangeEvent (1.8 API): a player's food level is to change.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class FoodLevelChangeEvent extends EntityEvent implements Cancellable {
    private final int level;

    public FoodLevelChangeEvent(Player what, int level) {
        super(what);
        this.level = level;
    }

    @Override
    public Player getEntity() {
        return (Player) entity;
    }

    public int getFoodLevel() {
        return level;
    }
}
