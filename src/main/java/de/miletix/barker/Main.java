/*
 * Handles /bab and /barker. "-send" charges the player through Vault, broadcasts a configured
 * title and message to everyone online (optionally with a hoverable item line), logs it and starts
 * a ShowTimer cooldown. barkerstop works as a lock: while it is 1, a further "-send" only gets the
 * "Used" text with the seconds counted so far. "-reload" and "-reset" need bam.admin, and "-reset"
 * clears the lock. onEnable must find a Vault economy, or the plugin disables itself.
 */
package de.miletix.barker;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.milkbowl.vault.economy.Economy;
import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	/**
	 * Read once when the plugin object is created, so "-reload" does not change the prefix used in
	 * messages.
	 */
	String pr = getConfig().getString("Config.prefix");
	/**
	 * 1 while a broadcast's cooldown runs, 0 otherwise; set by "-send", cleared by ShowTimer or
	 * "-reset".
	 */
	public int barkerstop = 0;
	/**
	 * Seconds passed in the current cooldown, raised by ShowTimer.countSeconds and shown in the
	 * "Used" text.
	 */
	public int barkerstopCounter = 0;
	/**
	 * Newest ShowTimer; its tasks compare themselves with this field, so a replaced timer stops
	 * acting.
	 */
	ShowTimer timer;
	//Listener
	ShortSnip Short = new ShortSnip(this);
	EnchantmentsListener Enchantments = new EnchantmentsListener(this);
	//Economy
    public static Economy economy = null;
	@Override
	public void onEnable(){
		// Writes the bundled default config before the economy lookup.
		InitialLoader();
    	if (!setupEconomy() ) {
            System.out.print(String.format("[%s] - Disabled due to no Vault dependency found!", getDescription().getName()));
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
	}
    /**
     * True only when Vault is loaded and an Economy provider is registered; the provider goes into
     * the static field used by "-send".
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        economy = rsp.getProvider();
        return economy != null;
    }
	public boolean onCommand(CommandSender sender,Command cmd,String commandLabel, String[] args) {
		// Null for console senders; each branch that uses p checks for a Player first.
		final Player p = sender instanceof Player ? (Player) sender : null;
		if((commandLabel.equalsIgnoreCase("bab") || (commandLabel.equalsIgnoreCase("barker")))){
			if (args.length == 0) {
				if (!(sender instanceof Player)) {
					Short.NoPlayer(sender);
					return true;
				}else{
					Short.help(p);
					return true;
				}
			}else if(args[0].equalsIgnoreCase("-send")){
				if (!(sender instanceof Player)) {
					Short.NoPlayer(sender);
					return true;
				}else if(sender instanceof Player && args.length > 1){
					if(barkerstop == 0){
					int money = getConfig().getInt("Config.Money");
						// Checks the full price even when the message will only be charged half.
						if(economy.hasAccount(p) && economy.has(p, money)){
							// Locks further sends until the cooldown ends; the new timer replaces
							// the old one, so any earlier timer's tasks stop.
							barkerstop = 1;
				        	timer = new ShowTimer(this);
				        	timer.ScheduleEnd();
				        	timer.countSeconds();
							String msg = getConfig().getString("BarkerTitle");
							msg = msg.replace("{Pr}",pr);
							msg = ChatColor.translateAlternateColorCodes('&', msg);
							
							String msg1 = getConfig().getString("BarkerMsg");
							msg1 = msg1.replace("{PLAYER}",p.getName());
							
							String s = " ";
							String j = null;
							// Joins the words after "-send", each followed by a space: "/bab -send
							// hi [i]" gives " hi [i] ".
							for(int i = 1;i < args.length; i++){
								s = s +args[i]+" ";
							}
							s = s.replace("-send","");
							// "[i]" attaches the held item; it is stripped from the text and j
							// becomes non-null as the flag.
							if(s.contains("[i]")){
								s = s.replace("[i]", "");
								j = "true";
							}
							// The player's text follows BarkerMsg, so '&' codes typed by the
							// player are turned into colors as well.
							msg1 = ChatColor.translateAlternateColorCodes('&', msg1+s);
							s = "";
							String displayName = "";
							String lore = "";
							String type = "";
							if(p.getItemInHand().getType() != Material.AIR && p.getItemInHand().getType() != null){
								// Concatenating with "" turns a missing display name or lore into
								// the text "null".
								displayName = p.getItemInHand().getItemMeta().getDisplayName()+"";
								lore = p.getItemInHand().getItemMeta().getLore()+"";
								type = p.getItemInHand().getType().name();
							}							
							// halfPrice becomes 1 when no item is attached. That case is charged half
							// price, while an attached item costs the full price.
							int halfPrice = 0;
							for (Player all : getServer().getOnlinePlayers()) {
								all.sendMessage(msg);
								all.sendMessage(msg1);
								// The hoverable item line goes to each player only for "[i]"
								// messages.
								if(j != null){
									TextComponent t = new TextComponent();
									ItemStack item = p.getItemInHand();										
									
									String name;
									if(p.getItemInHand().getType() != Material.AIR && p.getItemInHand().getType() != null){
										if(p.getItemInHand().getItemMeta().getDisplayName() == null){
											name = "§6Item: §o" + p.getItemInHand().getType();
										}else{
											name = "§6Item: §o" + displayName;
										}
										t.setText(ChatColor.translateAlternateColorCodes('&', name));
										// The hover shows the held item from its NBT text built by
										// convertToJson.
										t.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_ITEM, new BaseComponent[] { new TextComponent(convertToJson(item)) }));
									}else{
										name = "§6Item: §oNo Item";
										t.setText(ChatColor.translateAlternateColorCodes('&', name));	
										// An empty hand still gets a hover, with the fixed text
										// "{id:0}".
										t.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_ITEM, new BaseComponent[] { new TextComponent("{id:0}")}));										
									}
									all.spigot().sendMessage(t);

								}else{
									halfPrice = 1;
								}
							}
							Date now = new Date();
							SimpleDateFormat format = new SimpleDateFormat( "dd-MM-yyyy HH:mm:ss" );
							String date = format.format(now)+"";
							//Log-saver
							Short.saveText(p,msg1,date,type,displayName,lore,EnchantmentsListener.listEnchants(p.getItemInHand()),j != null);
							String MoneyTakeText = getConfig().getString("MoneyTakeText");	
							//Money
							if(halfPrice == 0){
								MoneyTakeText = MoneyTakeText.replace("{Money}", getConfig().getString("Config.Money"));
							    economy.withdrawPlayer(p, money);
							}else{
								int half = money / 2;
								MoneyTakeText = MoneyTakeText.replace("{Money}",half+"");
							    economy.withdrawPlayer(p, money / 2);
							    String MoneyTakeText2 = getConfig().getString("MoneyTakeText2");
								MoneyTakeText2 = ChatColor.translateAlternateColorCodes('&', pr+MoneyTakeText2);
								p.sendMessage(MoneyTakeText2);
							}
							MoneyTakeText = ChatColor.translateAlternateColorCodes('&', pr+MoneyTakeText);
							p.sendMessage(MoneyTakeText);
							return true;
						}else{
							// No Money
							String msg = getConfig().getString("NoEco");
							// The NoEco text shows the player's current balance.
							msg = msg.replace("{YourMoney}", economy.getBalance(p)+"");
							msg = ChatColor.translateAlternateColorCodes('&', pr+msg);
							p.sendMessage(msg);
							return true;
						}
					}else{
						String msg = getConfig().getString("Used");
						// Shows progress such as "( 12 / 60 )": seconds counted against
						// Config.TimerBarker.
						msg = msg.replace("{Timer}", "( "+barkerstopCounter+" / "+getConfig().getString("Config.TimerBarker")+" )");
						msg = ChatColor.translateAlternateColorCodes('&', pr+msg);
						p.sendMessage(msg);
						return true;
					}
				}else{
					Short.help(p);
					return true;
				}
			}else if(args[0].equalsIgnoreCase("-reload")){
				if (!(sender instanceof Player)) {
					Short.NoPlayer(sender);
					return true;
				}else if (sender.hasPermission("bam.admin")){
					// Reload runs only with no extra arguments; anything more shows the help.
					if(sender instanceof Player && args.length == 1){
						reloadConfig();
						String msg = getConfig().getString("Reload");
						msg = ChatColor.translateAlternateColorCodes('&', pr+msg);
						sender.sendMessage(msg);
					}else{
						Short.help(p);
					}
					return true;
				}else{
					Short.NoPerm(p,"bam.admin");
					return true;
				}
			}else if(args[0].equalsIgnoreCase("-reset")){
				if (!(sender instanceof Player)) {
					Short.NoPlayer(sender);
					return true;
				}else if (sender.hasPermission("bam.admin") ){
					if(sender instanceof Player && args.length == 1){
						// Clearing barkerstop also stops the running ShowTimer tasks: the end task
						// sends no announcement, and the counter task sets the counter to 0.
						barkerstop = 0;
						barkerstopCounter = 0;
						String msg = getConfig().getString("Reset");
						msg = ChatColor.translateAlternateColorCodes('&', pr+msg);
						sender.sendMessage(msg);
					}else{
						Short.help(p);
					}
					return true;
				}else{
					Short.NoPerm(p,"bam.admin");
					return true;
				}
			}else{	
				return false;
			}
			}
		return false;
	}
	public static String convertToJson(ItemStack stack) {
		// Copies the Bukkit stack into a v1_8_R3 server item, saves it into an NBT compound and
		// returns that compound's text form.
		net.minecraft.server.v1_8_R3.ItemStack item = CraftItemStack.asNMSCopy(stack);
		NBTTagCompound tag = item.save(new NBTTagCompound());
		return tag.toString();
	}
	private void InitialLoader(){
		// Adds missing default keys to the loaded config, then writes config.yml only if it is
		// absent.
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
	}
}
