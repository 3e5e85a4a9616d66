package de.miletix.barker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BarkerTest {
	/**
	 * Chat prefix that the assertions expect before the plug-in's own messages; they compare whole
	 * lines, so it must match exactly, trailing space included.
	 */
	private static final String PR = "§6[Barker] ";
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Shared by every start in a test, and each start deposits again, so a second start adds
	 * another 1000 (10 for Poor) on top of the old balance.
	 */
	private final Economy economy = new Economy();
	private Server server;
	private Player admin;
	private Player steve;
	private Player poor;

	@Before
	public void start() throws Exception {
		start(economy);
	}

	/**
	 * Passing null builds a server with no Vault registered, yet the players are still funded
	 * through the economy field. Each call makes a new Server and new Players, so earlier chat
	 * lines are gone while files under the temporary folder stay.
	 */
	private void start(Economy vault) throws Exception {
		server = new Server(folder.getRoot(), vault);
		ItemStack sword = new ItemStack(Material.DIAMOND_SWORD, 1);
		// Renames the sword itself, because getItemMeta here hands out the item's own meta; the
		// hover test expects the name Sword.
		sword.getItemMeta().setDisplayName("Sword");
		// Only Admin holds bam.admin, the permission that -reload and -reset ask for.
		admin = new Player("Admin", sword, "bam.admin");
		steve = new Player("Steve", new ItemStack(Material.STONE, 1));
		// An AIR stack of amount 0 is the empty hand that the hover test expects to show as No
		// Item.
		poor = new Player("Poor", new ItemStack(Material.AIR, 0));
		server.getOnlinePlayers().addAll(Arrays.asList(admin, steve, poor));
		for (Player player : server.getOnlinePlayers()) {
			// With a price of 100, Poor's 10 cannot cover even the half price of 50.
			economy.depositPlayer(player, player == poor ? 10 : 1000);
		}
		// load registers the commands from plugin.yml and calls onEnable; a dispatch before it
		// finds no command and answers "Unknown command."
		server.load();
	}

	/**
	 * Each line must start with the slash, which dispatch strips before looking up the command.
	 */
	private void run(CommandSender sender, String... lines) {
		for (String line : lines) {
			server.dispatch(sender, line);
		}
	}

	/**
	 * At 20 ticks a second, the 60-second cooldown these tests expect is 1200 ticks.
	 */
	private void ticks(int count) {
		for (int i = 0; i < count; i++) {
			server.getScheduler().tick();
		}
	}

	/**
	 * Newest message of the sender; throws if it received none.
	 */
	private static String last(CommandSender sender) {
		return sender.messages.get(sender.messages.size() - 1);
	}

	@Test
	public void enableWritesTheConfigAndNeedsVault() throws Exception {
		// The plug-in must have written its default config into Barker/, the data folder named
		// after plugin.yml.
		assertTrue(new File(folder.getRoot(), "Barker/config.yml").exists());
		assertSame(economy, Main.economy);
		// Restarts without Vault. Since /bab is still declared in plugin.yml, the expected
		// "Unknown command." is the answer dispatch gives once the plug-in is no longer listed as
		// enabled.
		start(null);
		run(steve, "/bab");
		assertEquals(Arrays.asList("Unknown command."), steve.messages);
	}

	@Test
	public void helpShowsThePrice() throws Exception {
		run(steve, "/bab", "/barker", "/bab -send");
		// The bare /bab, the /barker alias and a -send without text each print help; the first
		// four messages match messages 8 to 11, and the last message is the price line.
		assertEquals(steve.messages.subList(0, 4), steve.messages.subList(8, 12));
		assertEquals(PR + " §9A Barker-Message coast 100 Pennys.", last(steve));
	}

	@Test
	public void sendReachesEveryoneChargesHalfAndLogsAcrossRestarts() throws Exception {
		// The second -send is dropped from the text, leaving the double space in the expected
		// line.
		run(steve, "/bab -send Hello -send all");
		assertEquals(Arrays.asList(PR + "§e§lHear ye!", "§6Steve: Hello  all "), poor.messages);
		// Without the [i] token the price of 100 is halved to 50, so Steve's 1000 falls to 950.
		assertEquals(Arrays.asList(PR + "§7Half price, no item.", PR + "§aYou paid 50."), steve.messages.subList(2, 4));
		assertEquals(950, economy.getBalance(steve), 0);
		// Restart on the same folder: the log carries on, so Admin's send becomes entry 2 and
		// amount reads 2.
		start();
		run(admin, "/bab -send again");
		FileConfiguration log = YamlConfiguration.loadConfiguration(new File(folder.getRoot(), "Barker/log.yml"));
		assertEquals(2, log.getInt("amount"));
		assertEquals("Steve", log.getString("1.player"));
		// A text-only send logs no item Type.
		assertNull(log.getString("1.Type"));
		assertEquals("§6Admin: again ", log.getString("2.text"));
	}

	@Test
	public void itemTokenShowsTheItemOnHoverForTheFullPrice() throws Exception {
		// The reset clears the cooldown so that Steve can send straight away.
		run(admin, "/bab -send [i]", "/bab -reset");
		assertTrue(poor.messages.get(2).endsWith("diamond_sword\\\",Count:1b,tag:{display:{Name:\\\"Sword\\\"}}}\"}]},\"text\":\"§6Item: §oSword\"}"));
		// An item send costs the full 100: Admin's 1000 becomes 900.
		assertEquals(900, economy.getBalance(admin), 0);
		FileConfiguration log = YamlConfiguration.loadConfiguration(new File(folder.getRoot(), "Barker/log.yml"));
		assertEquals("DIAMOND_SWORD", log.getString("1.Type"));
		run(steve, "/bab -send [i]");
		run(admin, "/bab -reset");
		// Without a display name the material name STONE is shown, and the NBT has no tag part.
		assertTrue(poor.messages.get(5).endsWith("stone\\\",Count:1b}\"}]},\"text\":\"§6Item: §oSTONE\"}"));
		// Poor tops up from 10 to 110 so that the full 100 is affordable.
		economy.depositPlayer(poor, 100);
		run(poor, "/bab -send [i]");
		assertTrue(poor.messages.get(8).endsWith("{id:0}\"}]},\"text\":\"§6Item: §oNo Item\"}"));
	}

	@Test
	public void tooLittleMoneySendsAndTakesNothing() throws Exception {
		run(poor, "/bab -send hi");
		// The shown amount is the sender's balance; nothing reaches the other players.
		assertEquals(Arrays.asList(PR + "§cToo little money: 10.0"), poor.messages);
		assertTrue(steve.messages.isEmpty());
	}

	@Test
	public void cooldownCountsWholeSecondsAndEndsForEveryone() throws Exception {
		run(steve, "/bab -send one");
		ticks(150);
		run(admin, "/bab -send two");
		// 150 ticks are 7.5 seconds, and the wait shows 7, so partial seconds are dropped.
		assertEquals(PR + "§cWait ( 7 / 60 )", last(admin));
		// 1199 ticks in total: the free message is one tick away, so Poor holds only the two lines
		// of Steve's announcement.
		ticks(1049);
		assertEquals(2, poor.messages.size());
		ticks(1);
		assertEquals(PR + "§aBarker is free again.", last(poor));
		run(admin, "/bab -send two");
		// Admin's send now goes through at half price: 1000 minus 50 is 950.
		assertEquals(950, economy.getBalance(admin), 0);
	}

	@Test
	public void reloadNeedsThePermissionAndTakesTheEditedConfig() throws Exception {
		File config = new File(folder.getRoot(), "Barker/config.yml");
		// The file now sets only the price, 25; other keys fall back to the bundled defaults.
		Files.write(config.toPath(), Arrays.asList("Config:", "  Money: 25"));
		run(steve, "/bab -reload");
		assertEquals(PR + "§cNo permission. Permission: bam.admin", last(steve));
		// An extra argument after -reload gets the help, whose last line still shows 100, since
		// nothing was reloaded.
		run(admin, "/bab -reload now");
		assertEquals(PR + " §9A Barker-Message coast 100 Pennys.", last(admin));
		run(admin, "/bab -reload");
		assertEquals(PR + "§aReloaded.", last(admin));
		run(steve, "/bab -send cheap");
		// Half of 25 is 12.5; the message and the 988 balance show that 12 was taken.
		assertEquals(PR + "§aYou paid 12.", last(steve));
		assertEquals(988, economy.getBalance(steve), 0);
	}

	@Test
	public void resetNeedsThePermissionAndSilencesTheOldTimer() throws Exception {
		run(steve, "/bab -send one", "/bab -reset");
		assertEquals(PR + "§cNo permission. Permission: bam.admin", last(steve));
		run(admin, "/bab -reset");
		assertEquals(PR + "§aCooldown reset.", last(admin));
		// Poor is refused for money rather than told to wait, which proves the cooldown was
		// lifted.
		run(poor, "/bab -send hi");
		assertEquals(PR + "§cToo little money: 10.0", last(poor));
		ticks(1200);
		// After 1200 ticks, the timer started by Steve's send would be due, yet no free message
		// arrives.
		assertFalse(poor.messages.contains(PR + "§aBarker is free again."));
	}

	@Test
	public void consoleGetsNoPlayerAndUnknownSubCommandsTheUsage() throws Exception {
		CommandSender console = new CommandSender("CONSOLE");
		run(console, "/bab", "/bab -send hi", "/bab -reload", "/bab -reset");
		// The console gets the players-only line for all four commands, the bare /bab included.
		assertEquals(Collections.nCopies(4, PR + "§cOnly players can do this."), console.messages);
		run(steve, "/bab -foo");
		// An unknown sub-command makes onCommand report failure, so dispatch prints the usage from
		// plugin.yml.
		assertEquals(Arrays.asList("/bab [-send <text> [i]|-reload|-reset]"), steve.messages);
	}

	@Test
	public void listEnchantsJoinsNameAndLevel() {
		ItemStack item = new ItemStack(Material.STONE, 1);
		// An item without enchantments gives null, not an empty string.
		assertNull(EnchantmentsListener.listEnchants(item));
		item.addEnchantment(Enchantment.DAMAGE_ALL, 5);
		item.addEnchantment(Enchantment.DURABILITY, 3);
		// Each entry is a newline, the name, a space and the level, with " ," between entries in
		// the order they were added.
		assertEquals("\nDAMAGE_ALL 5 ,\nDURABILITY 3", EnchantmentsListener.listEnchants(item));
	}
}
