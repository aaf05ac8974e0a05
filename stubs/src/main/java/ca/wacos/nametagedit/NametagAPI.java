// Stand-in for NametagEdit's static ca.wacos.nametagedit.NametagAPI: each player's nametag prefix and suffix, kept
// in memory ("" when unset).
package ca.wacos.nametagedit;

import java.util.HashMap;
import java.util.Map;

public class NametagAPI {
    private static final Map<String, String> prefixes = new HashMap<>(), suffixes = new HashMap<>();

    static void clear() {
        prefixes.clear();
        suffixes.clear();
    }

    /**
     * Only records the prefix; NametagEdit's own setter also changes the tag that players see.
     */
    public static void setPrefix(String player, String prefix) {
        prefixes.put(player, prefix == null ? "" : prefix);
    }

    public static void setSuffix(String player, String suffix) {
        suffixes.put(player, suffix == null ? "" : suffix);
    }

    public static void setNametagHard(String player, String prefix, String suffix) {
        setPrefix(player, prefix);
        setSuffix(player, suffix);
    }

    public static String getPrefix(String player) {
        return prefixes.getOrDefault(player, "");
    }

    public static String getSuffix(String player) {
        return suffixes.getOrDefault(player, "");
    }

    public static String getNametag(String player) {
        return getPrefix(player) + player + getSuffix(player);
    }
}
