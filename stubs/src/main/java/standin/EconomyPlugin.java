// Stand-in for an economy plug-in behind Vault (the part e.g. Essentials plays): in-memory balances, registered as
// the Economy service on enable. The console's `balance` verb calls setBalance.
package standin;

import java.util.HashMap;
import java.util.Map;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Keeps balances in memory by lower-cased name, with unknown players reading 0, and registers
 * itself as Vault's Economy service when enabled.
 */
public class EconomyPlugin extends JavaPlugin implements Economy {
    private final Map<String, Double> balances = new HashMap<>();

    @Override
    public void onEnable() {
        getServer().getServicesManager().register(Economy.class, this, this, ServicePriority.Normal);
    }

    public void setBalance(String player, double amount) {
        balances.put(player.toLowerCase(), amount);
    }

    public double getBalance(String player) {
        return balances.getOrDefault(player.toLowerCase(), 0.0);
    }

    public EconomyResponse withdrawPlayer(String player, double amount) {
        double has = getBalance(player);
        if (amount < 0) return new EconomyResponse(0, has, ResponseType.FAILURE, "Cannot withdraw negative funds");
        if (has < amount) return new EconomyResponse(0, has, ResponseType.FAILURE, "Insufficient funds");
        setBalance(player, has - amount);
        return new EconomyResponse(amount, has - amount, ResponseType.SUCCESS, null);
    }

    public String currencyNamePlural() {
        return "Dollars";
    }
}
