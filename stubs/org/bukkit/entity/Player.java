// Stand-in for Bukkit's player: a command sender with an item in hand.
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {
	private final ItemStack itemInHand;

	public Player(String name, ItemStack itemInHand, String... permissions) {
		super(name, permissions);
		this.itemInHand = itemInHand;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	/**
	 * Returns the player itself; Bukkit returns a separate Player.Spigot object.
	 */
	public Player spigot() {
		return this;
	}

	public void sendMessage(BaseComponent component) {
		sendMessage(ComponentSerializer.toString(component));
	}
}
