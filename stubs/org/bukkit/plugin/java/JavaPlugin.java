// Stand-in for Bukkit's JavaPlugin: it reads its config.yml once and keeps no files, so saveConfig() writes nothing.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	public PluginDescriptionFile description;
	private boolean enabled;
	private final FileConfiguration config = new FileConfiguration(new Yaml().load(getClass().getResourceAsStream("/config.yml")));

	public void onEnable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
	public boolean isEnabled() { return enabled; }
	public PluginDescriptionFile getDescription() { return description; }
	public Logger getLogger() { return Logger.getLogger(getClass().getName()); }
	public FileConfiguration getConfig() { return config; }
	public void saveDefaultConfig() {}
	public void saveConfig() {}

	/**
	 * Disabling runs no onDisable here, unlike Bukkit.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (enabled) {
			onEnable();
		}
	}
}
