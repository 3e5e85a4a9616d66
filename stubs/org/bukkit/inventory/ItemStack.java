// Stand-in for Bukkit's item stack: type, amount, meta and enchantments.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private final ItemMeta meta = new ItemMeta();
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	/**
	 * Returns the item's own meta, unlike Bukkit, which returns a copy each call.
	 */
	public ItemMeta getItemMeta() {
		return meta;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return enchantments;
	}

	public void addEnchantment(Enchantment ench, int level) {
		enchantments.put(ench, level);
	}
}
