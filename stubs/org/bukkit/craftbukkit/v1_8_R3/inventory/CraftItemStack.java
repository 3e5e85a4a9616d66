// Stand-in for CraftBukkit's item stack bridge: a Bukkit item copied to Minecraft's own stack.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.inventory.ItemStack;

public final class CraftItemStack {
	public static net.minecraft.server.v1_8_R3.ItemStack asNMSCopy(ItemStack original) {
		// Air: null in CraftBukkit, not here.
		return new net.minecraft.server.v1_8_R3.ItemStack("minecraft:" + original.getType().name().toLowerCase(), original.getAmount(), original.getItemMeta().getDisplayName());
	}
}
