// Stand-in for Bukkit's PluginManager.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.event.*;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
	public final Map<String, JavaPlugin> plugins = new HashMap<>();
	private final Map<Listener, JavaPlugin> listeners = new HashMap<>();

	public JavaPlugin loadPlugin() throws ReflectiveOperationException {
		Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		plugin.description = new PluginDescriptionFile(yml.get("version").toString());
		plugins.put((String) yml.get("name"), plugin);
		return plugin;
	}

	public JavaPlugin getPlugin(String name) { return plugins.get(name); }
	public void disablePlugin(JavaPlugin plugin) { plugin.setEnabled(false); }
	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.put(listener, plugin); }

	/**
	 * Runs handlers in hash order, ignoring priority and ignoreCancelled; Bukkit orders them by
	 * priority and skips ignoreCancelled handlers for cancelled events.
	 */
	public void callEvent(PlayerEvent event) throws ReflectiveOperationException {
		for (Listener listener : listeners.keySet()) {
			for (Method method : listener.getClass().getMethods()) {
				if (listeners.get(listener).isEnabled() && method.isAnnotationPresent(EventHandler.class)
						&& method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}
}
