// Stand-in for the NametagEdit plug-in (ca.wacos.nametagedit.NametagEdit): starts every enable with no nametags.
package ca.wacos.nametagedit;

import org.bukkit.plugin.java.JavaPlugin;

public class NametagEdit extends JavaPlugin {
    @Override
    public void onEnable() {
        NametagAPI.clear();
    }
}
