// Stand-in for Minecraft's NBT compound: its entries in order, as NBT text.
package net.minecraft.server.v1_8_R3;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

public class NBTTagCompound {
	/**
	 * Keeps insertion order; Minecraft's own compound uses a hash map.
	 */
	private final Map<String, Object> map = new LinkedHashMap<>();

	public void setString(String key, String value) {
		map.put(key, "\"" + value.replace("\"", "\\\"") + "\"");
	}

	public void setByte(String key, byte value) {
		map.put(key, value + "b");
	}

	public void set(String key, NBTTagCompound value) {
		map.put(key, value);
	}

	@Override
	public String toString() {
		StringJoiner text = new StringJoiner(",", "{", "}");
		map.forEach((key, value) -> text.add(key + ":" + value));
		return text.toString();
	}
}
