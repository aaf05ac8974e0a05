package com.fenrelin.thetowers.util;

import com.fenrelin.thetowers.core.TheTowers;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Base of the plug-in's YAML files: name + ".yml" in the data folder. load() writes the defaults and
 * runs only while the file does not exist yet.
 */
public abstract class TheTowersFile {

	protected File theTowersFile;
	private YamlConfiguration yaml;

	public TheTowersFile(String name) {
		theTowersFile = new File(TheTowers.main.getDataFolder(), name + ".yml");
	}

	public abstract void load();

	/**
	 * Nothing by default; runs after every read.
	 */
	public void customLoad() {
	}

	public void reload() {
		if (!theTowersFile.exists()) {
			// load() fills this empty configuration or ends with reload() once the file is written.
			yaml = new YamlConfiguration();
			load();
			return;
		}
		yaml = YamlConfiguration.loadConfiguration(theTowersFile);
		customLoad();
	}

	public void save() {
		try {
			yaml.save(theTowersFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public YamlConfiguration getYamlConfiguration() {
		return yaml;
	}

	public boolean isYamlNull() {
		return yaml == null;
	}

	public String getHeader(String title) {
		String line = "# " + title.replaceAll(".", "=") + " #\n";
		return line + "# " + title + " #\n" + line;
	}
}
