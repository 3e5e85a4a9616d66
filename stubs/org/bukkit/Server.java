// Stand-in for a Minecraft 1.8.8 server: loads the plug-in from plugin.yml, hooks Vault, keeps the
// players and the scheduler; its main takes typed commands (see README).
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final File pluginsFolder;
	private final List<Player> players = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Command> commands = new HashMap<>();
	private JavaPlugin plugin;

	public Server(File pluginsFolder, Economy economy) {
		this.pluginsFolder = pluginsFolder;
		Bukkit.server = this;
		if (economy != null) {
			pluginManager.enablePlugin("Vault", new Plugin() {
			});
			servicesManager.register(Economy.class, economy);
		}
	}

	public void load() throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
		for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
			Command command = new Command((String) entry.getValue().get("usage"));
			commands.put(entry.getKey(), command);
			for (Object alias : (List<?>) entry.getValue().get("aliases")) {
				commands.put(alias.toString(), command);
			}
		}
		plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
		pluginManager.enablePlugin(description.getName(), plugin);
		plugin.onEnable();
	}

	public void dispatch(CommandSender sender, String line) {
		String[] words = line.substring(1).split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null || pluginManager.getPlugin(plugin.getDescription().getName()) != plugin) {
			// Prints only "Unknown command."; Bukkit's default reply adds a hint to type /help.
			sender.sendMessage("Unknown command.");
		} else if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(command.getUsage().replace("<command>", words[0]));
		}
	}

	public File getPluginsFolder() {
		return pluginsFolder;
	}

	/**
	 * Returns the live list that callers fill, unlike Bukkit, whose getOnlinePlayers gives an
	 * unmodifiable view.
	 */
	public List<Player> getOnlinePlayers() {
		return players;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public static void main(String[] args) throws Exception {
		Economy economy = new Economy();
		Server server = new Server(new File("plugins"), args.length > 0 && args[0].equals("novault") ? null : economy);
		ItemStack sword = new ItemStack(Material.DIAMOND_SWORD, 1);
		sword.getItemMeta().setDisplayName("Excalibur");
		sword.getItemMeta().setLore(Arrays.asList("Sharp"));
		sword.addEnchantment(Enchantment.DAMAGE_ALL, 5);
		server.players.addAll(Arrays.asList(new Player("Admin", sword, "bam.admin"), new Player("Steve", new ItemStack(Material.STONE, 1)),
				new Player("Alex", new ItemStack(Material.AIR, 0)), new Player("Poor", new ItemStack(Material.AIR, 0))));
		for (Player player : server.players) {
			economy.depositPlayer(player, player.getName().equals("Poor") ? 10 : 1000);
		}
		server.load();
		System.out.println();
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			Scanner in = new Scanner(System.in);
			while (in.hasNextLine()) {
				lines.add(in.nextLine().trim());
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		CommandSender console = new CommandSender("CONSOLE");
		long start = System.nanoTime();
		long ticks = 0;
		String line;
		while (!"stop".equals(line = lines.poll(50, TimeUnit.MILLISECONDS))) {
			for (; ticks < (System.nanoTime() - start) / 50000000; ticks++) {
				server.scheduler.tick();
			}
			if (line != null && line.startsWith("/")) {
				server.dispatch(console, line);
			} else if (line != null) {
				for (Player player : server.players) {
					if (line.startsWith(player.getName() + " /")) {
						server.dispatch(player, line.substring(player.getName().length() + 1));
					}
				}
			}
		}
	}
}
