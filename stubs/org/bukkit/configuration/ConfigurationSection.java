// Stand-in for the Bukkit API's org.bukkit.configuration.ConfigurationSection, a tree of maps
// read and written with dot-separated paths.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection{
	protected Map<String, Object> map = new LinkedHashMap<String, Object>();

	/**
	 * The value at a path such as "a.b.c"; a trailing dot names the section itself.
	 */
	private Object get(String path){
		Object o = map;
		for(String key : path.split("\\.")){
			o = o instanceof Map ? ((Map<?, ?>) o).get(key) : null;
		}
		return o;
	}

	/**
	 * Sets the value at a path, creating the sections on the way.
	 */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value){
		final String[] keys = path.split("\\.");
		Map<String, Object> m = map;
		for(int i = 0; i < keys.length - 1; i++){
			if(!(m.get(keys[i]) instanceof Map)){
				m.put(keys[i], new LinkedHashMap<String, Object>());
			}
			m = (Map<String, Object>) m.get(keys[i]);
		}
		// A null value is kept under its key, while Bukkit removes the key.
		m.put(keys[keys.length - 1], value);
	}

	public ConfigurationSection createSection(String path){
		set(path, new LinkedHashMap<String, Object>());
		return getConfigurationSection(path);
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path){
		final Object o = get(path);
		if(!(o instanceof Map)){
			return null;
		}
		final ConfigurationSection section = new ConfigurationSection();
		section.map = (Map<String, Object>) o;
		return section;
	}

	/**
	 * The keys of this section; the plug-in lists no deeper ones.
	 */
	public Set<String> getKeys(boolean deep){
		// This ignores deep, unlike Bukkit, which then lists nested keys too.
		return new LinkedHashSet<String>(map.keySet());
	}

	/**
	 * Any value as text, numbers too.
	 */
	public String getString(String path){
		final Object o = get(path);
		return o == null ? null : o.toString();
	}

	public double getDouble(String path){
		final Object o = get(path);
		return o instanceof Number ? ((Number) o).doubleValue() : 0;
	}

	public int getInt(String path){
		final Object o = get(path);
		return o instanceof Number ? ((Number) o).intValue() : 0;
	}
}
