// Stand-in for Bukkit's org.bukkit.potion.PotionEffectType (1.8 API): the effect types the plug-in gives.
package org.bukkit.potion;

public class PotionEffectType {
    /**
     * Only four types; Bukkit defines every effect the game has.
     */
    public static final PotionEffectType SPEED = new PotionEffectType("SPEED"),
            FAST_DIGGING = new PotionEffectType("FAST_DIGGING"),
            INCREASE_DAMAGE = new PotionEffectType("INCREASE_DAMAGE"),
            DAMAGE_RESISTANCE = new PotionEffectType("DAMAGE_RESISTANCE");
    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
