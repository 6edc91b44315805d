// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.util.*;

public class FileConfiguration {
	public final Map<String, Object> values;
	private final Map<String, Object> defaults = new HashMap<>();

	public FileConfiguration(Map<String, Object> values) { this.values = values; }
	public void addDefaults(Map<String, Object> map) { defaults.putAll(map); }
	/**
	 * Falls back to addDefaults values before def; Bukkit's getBoolean with a default ignores
	 * those.
	 */
	public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean value ? value : def; }
	public String getString(String path) { return (String) get(path); }
	public List<String> getStringList(String path) { return get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of(); }

	private Object get(String path) {
		Object value = values, def = defaults;
		for (String key : path.split("\\.")) {
			value = value instanceof Map<?, ?> map ? map.get(key) : null;
			def = def instanceof Map<?, ?> map ? map.get(key) : null;
		}
		return value != null ? value : def;
	}
}
