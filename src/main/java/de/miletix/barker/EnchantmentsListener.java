/*
 * Turns an item's enchantments into one text line per enchantment for the message log. Main passes
 * the result to ShortSnip.saveText.
 */
package de.miletix.barker;

import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

public class EnchantmentsListener  implements Listener {

	public Main plugin;
	
	public EnchantmentsListener(Main plugin) {
		this.plugin = plugin;
	}
	
	public static String listEnchants(ItemStack itemInHand) {
		if(itemInHand.getEnchantments().size() < 1){
	        return null;
	    } else {
	        String f = "";
	        for(Map.Entry<Enchantment, Integer> entry : itemInHand.getEnchantments().entrySet()) {
	            f = f + "\n" + entry.getKey().getName() + " " + entry.getValue() + 
	            				" ,";
	        }
	       // Cuts the trailing " ,": one level-2 entry builds "\nNAME 2 ," and returns "\nNAME 2".
	       return f.substring(0, f.length() - 2);
	    }
	}
}
