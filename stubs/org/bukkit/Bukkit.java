// Stand-in for Bukkit's server access.
package org.bukkit;

import java.util.*;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	private static final PluginManager pluginManager = new PluginManager();
	private static final List<World> worlds = new ArrayList<>();

	public static PluginManager getPluginManager() { return pluginManager; }
	/**
	 * Adding here registers a world; Bukkit loads worlds through createWorld instead.
	 */
	public static List<World> getWorlds() { return worlds; }
}
