// Stand-in for Bukkit's plug-in manager: the enabled plug-ins. It fires no events.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.event.Listener;

public class PluginManager {
	private final Map<String, Plugin> plugins = new HashMap<>();

	public void enablePlugin(String name, Plugin plugin) {
		plugins.put(name, plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void disablePlugin(Plugin plugin) {
		// Never calls onDisable, unlike Bukkit.
		plugins.values().remove(plugin);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
	}
}
