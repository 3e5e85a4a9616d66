// Stand-in for Vault's economy: a balance a player; each withdrawal is printed with the new balance.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class Economy {
	private final Map<String, Double> balances = new HashMap<>();

	public boolean hasAccount(Player player) {
		return balances.containsKey(player.getName());
	}

	public boolean has(Player player, double amount) {
		return getBalance(player) >= amount;
	}

	public double getBalance(Player player) {
		return balances.getOrDefault(player.getName(), 0.0);
	}

	public void depositPlayer(Player player, double amount) {
		balances.put(player.getName(), getBalance(player) + amount);
	}

	/**
	 * Prints each withdrawal and returns nothing, unlike Vault, whose withdrawPlayer returns an
	 * EconomyResponse.
	 */
	public void withdrawPlayer(Player player, double amount) {
		depositPlayer(player, -amount);
		System.out.println("[Vault] " + player.getName() + " paid " + amount + ", balance " + getBalance(player));
	}
}
