package com.fenrelin.thetowers.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks Spigot's version lookup (or the address in the JVM property thetowers.updater.url) for the
 * resource's latest version and compares it with plugin.yml's.
 */
public class Updater {

	public enum UpdateResult {
		NO_UPDATE, FAIL_SPIGOT, UPDATE_AVAILABLE
	}

	private UpdateResult result = UpdateResult.FAIL_SPIGOT;
	private String version;

	/**
	 * The lookup runs here, so call it off the main thread. The boolean is accepted and not used.
	 */
	public Updater(JavaPlugin plugin, int resourceId, boolean ignored) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(System.getProperty("thetowers.updater.url",
					"https://api.spigotmc.org/legacy/update.php?resource=") + resourceId).openConnection();
			con.setConnectTimeout(3000);
			con.setReadTimeout(3000);
			try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"))) {
				version = in.readLine();
			}
			if (version != null && !(version = version.trim()).isEmpty()) {
				result = version.equals(plugin.getDescription().getVersion()) ? UpdateResult.NO_UPDATE
						: UpdateResult.UPDATE_AVAILABLE;
			}
		} catch (Exception e) {
			// No answer: FAIL_SPIGOT stays.
		}
	}

	public UpdateResult getResult() {
		return result;
	}

	public String getVersion() {
		return version;
	}
}
