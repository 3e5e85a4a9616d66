/*
 * Message helpers for Main: fixed texts with the plugin prefix and '&' colors for console senders,
 * missing permissions and the help list, plus saveText. saveText appends each broadcast to log.yml
 * in the plugin data folder under a running entry number.
 */
package de.miletix.barker;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class ShortSnip  implements Listener {
	public Main plugin;
	public ShortSnip(Main plugin) {
		this.plugin = plugin;
	}
	/**
	 * Takes a CommandSender because it answers console senders.
	 */
	public void NoPlayer(CommandSender p){
		String msg = plugin.getConfig().getString("NoPlayer");
		msg = ChatColor.translateAlternateColorCodes('&', plugin.pr+msg);
		p.sendMessage(msg);
	}
	public void NoPerm(Player p, String s){
		String msg = plugin.getConfig().getString("NoPerms");
		// The required permission name is appended after the NoPerms text.
		msg = ChatColor.translateAlternateColorCodes('&', plugin.pr+msg+" "+"Permission: "+s);
		p.sendMessage(msg);	
	}
	public void help(Player p){
		String money = plugin.getConfig().getString("Config.Money");
		String command = ChatColor.translateAlternateColorCodes('&',plugin.pr+" "+"/bab or /barker <aguments>");
		String command2 = ChatColor.translateAlternateColorCodes('&',plugin.pr+" "+"-send &6send your Message as Barker");
		String command3 = ChatColor.translateAlternateColorCodes('&',plugin.pr+" "+"-reload &6Reload this Plugin.");
		// The price is read from the config on each call, so it follows a reload.
		String command4 = ChatColor.translateAlternateColorCodes('&',plugin.pr+" "+"&9A Barker-Message coast "+money+" Pennys.");
		p.sendMessage(command);
		p.sendMessage(command2);
		p.sendMessage(command3);
		p.sendMessage(command4);
	}
	
	@SuppressWarnings("deprecation")
	public void saveText(Player p,String msg1,String date,String type,String displayName,String lore,String enchants,boolean item) {
		// Creates the folder and file when missing; a failed file creation only prints a line, and
		// loading and saving below still run.
		File ordner = new File(plugin.getDataFolder().getPath());
		File file = new File(plugin.getDataFolder().getPath(), "log.yml");
		if(!ordner.exists()){
			ordner.mkdir();
		}
		if(!file.exists()){	
		    try {
				file.createNewFile();
			} catch (IOException e1) {
				System.out.println("Exestiert nicht");
			}
		}
		int i = 0;
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		// "amount" holds the last entry number; a new file gives 0, so the first entry is 1. With
		// amount 4, the entry is written under 5 and amount becomes 5.
		i = cfg.getInt(".amount");
		i++;
		cfg.set(".amount", i);
		cfg.set("."+i+".text", msg1);
		cfg.set("."+i+".player", p.getName());
		cfg.set("."+i+".date", date);
		// The item fields are written only when the message was sent with "[i]".
		if(item){
			cfg.set("."+i+".Type", type);
			cfg.set("."+i+".DisplayName", displayName);
			cfg.set("."+i+".Lore", lore);
			cfg.set("."+i+".Enchantment", enchants);
		}
		try {
			// The whole file is rewritten on each call; a save error is only printed.
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
