// Stand-in for Bukkit's file configuration: nested sections under dotted paths, with defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	final Map<String, Object> root = new LinkedHashMap<>();
	private FileConfiguration defaults;

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!key.isEmpty()) {
				value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
			}
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> section = root;
		String last = null;
		for (String key : path.split("\\.")) {
			if (!key.isEmpty()) {
				if (last != null) {
					section = (Map<String, Object>) section.computeIfAbsent(last, k -> new LinkedHashMap<>());
				}
				last = key;
			}
		}
		// A null value is stored as an entry, unlike Bukkit, where setting null removes the path.
		section.put(last, value);
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public FileConfiguration options() {
		return this;
	}

	// Every get reads through to the defaults, copied or not; a saved file holds what was set.
	public FileConfiguration copyDefaults(boolean value) {
		return this;
	}

	public void save(File file) throws IOException {
		Files.write(file.toPath(), new Yaml().dump(root).getBytes(StandardCharsets.UTF_8));
	}
}
