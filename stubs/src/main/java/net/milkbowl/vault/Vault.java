// Stand-in for the Vault plug-in (net.milkbowl.vault.Vault): present and enabled; economies register with the
// services manager themselves (see standin.EconomyPlugin).
package net.milkbowl.vault;

import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {
}
