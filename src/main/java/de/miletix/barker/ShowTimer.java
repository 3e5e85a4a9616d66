/*
 * Runs the cooldown for one barker message with two scheduled tasks on the main thread. One fires
 * after Config.TimerBarker seconds to clear Main.barkerstop and announce UnUsed to everyone. The
 * other reschedules itself each second to raise barkerstopCounter. Both stop once barkerstop is 0
 * or Main.timer refers to another ShowTimer.
 */
package de.miletix.barker;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class ShowTimer implements Listener {
	public Main plugin;
	
	public ShowTimer(Main plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	public void ScheduleEnd(){
		    int timer = plugin.getConfig().getInt("Config.TimerBarker");
		    Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
		        @Override
		        public void run() {
		            // No announcement once "-reset" cleared the cooldown or a newer message runs its own.
		            if (plugin.barkerstop == 1 && plugin.timer == ShowTimer.this) {
		                plugin.barkerstop = 0;
		                String msg = plugin.getConfig().getString("UnUsed");
		                msg = ChatColor.translateAlternateColorCodes('&', plugin.pr+msg);
		        		for (Player all : plugin.getServer().getOnlinePlayers()) {
		        			all.sendMessage(msg);
		        		}
		        		
		            } else {
		                return;
		            }
		        }
		    }, 20 * timer);
	}
	public void countSeconds(){
	    Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
	        @Override
	        public void run() {
	            if (plugin.barkerstop == 1 && plugin.timer == ShowTimer.this) {
		            plugin.barkerstopCounter = plugin.barkerstopCounter + 1;
		            // Schedules the next second; the chain ends when the check fails, which also
		            // sets the counter to 0.
		            countSeconds();
	            }else{
	            	plugin.barkerstopCounter = 0;
	            }
	        }
	    }, 20);
	    
		}
}
