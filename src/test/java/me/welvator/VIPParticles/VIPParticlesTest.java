/*
 * Drives the plug-in through a server built in a temporary folder, and reads everything players
 * see and hear from a captured print stream. Each test begins with start, which empties the static
 * map of equipped particles and loads the plug-in afresh. Tests that need other settings call
 * start again with config lines, which replaces the server. Actions are joins, commands, slot
 * clicks and ticks. Assertions read either the text that seen returns, with colour codes already
 * stripped, or the static state held in Main and Configuration.
 */
package me.welvator.VIPParticles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The plug-in's jobs, as the stand-in server loads it from plugin.yml and players use it. */
class VIPParticlesTest {
	/**
	 * JUnit gives each test a fresh empty folder, so a config.yml written by one test never
	 * reaches another.
	 */
	@TempDir
	File folder;
	final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	Server server;
	JavaPlugin plugin;

	/** Starts a server in the folder, with these lines as the data folder's config.yml when there are any. */
	void start(String... config) throws Exception {
		File data = new File(folder, "plugins/VIPParticles");
		// With no lines the data folder is left absent, which lets the first test check that
		// enabling writes config.yml itself.
		if (config.length > 0) {
			data.mkdirs();
			Files.write(new File(data, "config.yml").toPath(), Arrays.asList(config));
		}
		// The map is static and outlives a server, so it is emptied before each load; otherwise an
		// entry left by an earlier test would show through.
		Main.activep.clear();
		// Building a server also makes it the one that Bukkit's static calls reach, so a second
		// start in a test replaces the first for every later call.
		server = new Server(folder);
		// Autoflush puts each line in the buffer at once, and setting the stream before load is
		// what catches the enable log.
		server.out = new PrintStream(printed, true, "UTF-8");
		plugin = server.load();
	}

	/** What was printed since the last call. */
	String seen() throws Exception {
		String text = printed.toString("UTF-8");
		// Resetting makes each call return only what happened since the previous one.
		printed.reset();
		return text;
	}

	@BeforeEach
	void startWithDefaults() throws Exception {
		start();
	}

	@Test
	void enableLogsLoadsTheJarDefaultsAndWritesThemToTheDataFolder() throws Exception {
		assertTrue(seen().contains("[VIPParticles] Plugin enabled by exampledev"));
		// The prefix keeps its § codes here, but printing drops each § and the character after it,
		// so chat shows it as [Particles].
		assertEquals("§8[§bParticles§8]", Configuration.prefix);
		// Five is the interval the timing test depends on: particles appear on ticks 1 and 6 and
		// never in between.
		assertEquals(5, Configuration.particlespeed);
		assertTrue(new File(folder, "plugins/VIPParticles/config.yml").exists());
		assertSame(plugin, Main.getInstance());
	}

	@Test
	void aChangedConfigIsReadOnTheNextStartWithDefaultsForMissingKeys() throws Exception {
		// Only two keys are written, so noperms still comes from the jar's defaults, and the &
		// code in the prefix comes back as §.
		start("prefix: '&aShop'", "usewebsite: false");
		assertEquals("§aShop", Configuration.prefix);
		assertFalse(Configuration.usewebsite);
		assertEquals("§cYou do not have permission to do that.", Configuration.noperms);
	}

	@Test
	void disableLogs() throws Exception {
		server.stop();
		assertTrue(seen().contains("[VIPParticles] Plugin disabled by exampledev"));
	}

	@Test
	void particlesCommandNeedsAPlayerWithTheGuiNode() throws Exception {
		// All three lines are checked with one contains, so the console's refusal, Bob's join and
		// his no-permission reply must print in this order.
		server.dispatchCommand(server.console, "particles");
		server.dispatchCommand(server.join("Bob"), "particles");
		assertTrue(seen().contains("[console] This command can only be run by a player.\n"
				+ "Bob joined\n[Bob] chat: [Particles] You do not have permission to do that.\n"));
		server.dispatchCommand(server.join("Alex", "particles.gui"), "particles");
		assertTrue(seen().contains("[Alex] chat: [Particles] Opening particle menu\n[Alex] menu opened: Particles\n"));
	}

	@Test
	void pageOneUnlocksTheSlotsOfHeldNodesAndShowsTheControls() throws Exception {
		// Alex holds only the heart node, so other particle slots show the red glass lock while
		// slot 3 shows the heart item.
		ParticleGUI.open(server.join("Alex", "particles.heart"));
		String menu = seen();
		assertTrue(menu.contains("  1: 1 STAINED_GLASS:14 Particle Locked [This particle is locked!]"));
		assertTrue(menu.contains("  3: 1 RED_ROSE:0 Heart Particles [Equip the heart particles]"));
		assertTrue(menu.contains("  17: 1 ARROW:0 Page 2 ----> [Open page 2 of particles]\n"
				+ "[Alex]   18: 1 DOUBLE_PLANT:0 Shop [Buy more particles here!]\n"
				+ "[Alex]   22: 1 STAINED_CLAY:14 Unequip particles [Unequip all particles]\n"
				+ "[Alex]   26: 1 STAINED_GLASS:14 Close menu [Close the menu]"));
		// particles.* grants every particle node through its plugin.yml children, so Carl's menu
		// has no locked slot, and opening it prints nothing for Alex.
		ParticleGUI.open(server.join("Carl", "particles.*"));
		menu = seen();
		assertFalse(menu.contains("[Alex]"));
		assertFalse(menu.contains("Locked"));
		assertTrue(menu.contains("  12: 1 ENCHANTMENT_TABLE:0 Enchanting Particles [Equip the enchanting particles]"));
	}

	@Test
	void pageTwoOpensFromSlot17AndLeadsBack() throws Exception {
		Player alex = server.join("Alex", "particles.*");
		ParticleGUI.open(alex);
		// Slot 17 on page one opens page two, and the same slot on page two leads back.
		alex.click(17);
		String menu = seen();
		assertTrue(menu.contains("menu opened: Particles 2\n[Alex]   1: 1 EYE_OF_ENDER:0 Critical Magic Hit Particles"));
		assertTrue(menu.contains("  15: 1 ENDER_PORTAL_FRAME:0 End Rod Particles"));
		ParticleGUItwo.opentwo(server.join("Bob"));
		assertFalse(seen().contains("[Alex]"));
		alex.click(17);
		assertTrue(seen().contains("menu opened: Particles\n"));
	}

	@Test
	void clickingAParticleEquipsItWithItsNodeReplacingTheLastOne() throws Exception {
		Player alex = server.join("Alex", "particles.*");
		ParticleGUI.open(alex);
		alex.click(3);
		assertTrue(seen().contains("[Alex] chat: [Particles] Equipping the heart particle"));
		ParticleGUItwo.opentwo(alex);
		alex.click(15);
		// Equipping end rod after heart leaves only the lower-case key endrod under Alex's name.
		assertEquals("endrod", Main.activep.get("Alex"));
	}

	@Test
	void clickingALockedSlotEquipsNothing() throws Exception {
		Player bob = server.join("Bob", "particles.heart");
		ParticleGUI.open(bob);
		// A locked slot still cancels the click but adds nothing to the map and sends no Equipping
		// message.
		assertTrue(bob.click(1));
		ParticleGUItwo.opentwo(bob);
		assertTrue(bob.click(15));
		assertFalse(Main.activep.containsKey("Bob"));
		assertFalse(seen().contains("Equipping"));
	}

	@Test
	void everyParticlespeedTicksPlayersWithinThreeBlocksSeeTheParticleAboveTheWearer() throws Exception {
		Player alex = server.join("Alex", "particles.heart");
		Player bob = server.join("Bob");
		// Alex stands at 0.5 64 0.5, and his particles appear one block above, at 0.5 65 0.5. Carl
		// is sqrt(1 + 4) ≈ 2.24 blocks from that point, so he sees them. Bob is 3.1 blocks away
		// along z, beyond three, so the exact assertion has no Bob line.
		server.join("Carl").teleport(new Location(alex.getWorld(), 0.5, 66, 2.5));
		bob.teleport(new Location(alex.getWorld(), 0.5, 65, 3.6));
		ParticleGUI.open(alex);
		alex.click(3);
		// Drops the click output, so the next read holds only what the tick printed.
		seen();
		server.tick(1);
		assertEquals("[Alex] sees 20 HEART at 0.5 65.0 0.5\n[Carl] sees 20 HEART at 0.5 65.0 0.5\n", seen());
		// Ticks 2 to 5 print nothing and the sixth prints again, which matches a particlespeed of
		// 5.
		server.tick(4);
		assertEquals("", seen());
		server.tick(1);
		assertTrue(seen().contains("[Alex] sees 20 HEART"));
	}

	@Test
	void equippingShowsABossBarWithAPlingForBossbarspeedTicksWhenUsebossbarIsOn() throws Exception {
		// With bossbarspeed 4 the bar shows on the click and goes on the fourth tick after it:
		// three ticks leave it and the next one removes it.
		start("bossbarspeed: 4");
		Player alex = server.join("Alex", "particles.*");
		ParticleGUI.open(alex);
		alex.click(12);
		String shown = seen();
		assertTrue(shown.contains("[Alex] boss bar shown: You equipped the enchant particle!\n[Alex] hears BLOCK_NOTE_PLING"));
		server.tick(3);
		assertFalse(seen().contains("boss bar removed"));
		server.tick(1);
		assertTrue(seen().contains("[Alex] boss bar removed: You equipped the enchant particle!"));
		ParticleGUItwo.opentwo(alex);
		alex.click(1);
		assertTrue(seen().contains("[Alex] boss bar shown: You equipped the critmagic particle!"));
	}

	@Test
	void equippingShowsNoBossBarWhenUsebossbarIsOff() throws Exception {
		start("usebossbar: false");
		Player alex = server.join("Alex", "particles.*");
		ParticleGUI.open(alex);
		alex.click(12);
		ParticleGUItwo.opentwo(alex);
		alex.click(1);
		assertFalse(seen().contains("boss bar"));
	}

	@Test
	void theControlsUnequipShowTheShopAndClose() throws Exception {
		Player alex = server.join("Alex", "particles.*");
		ParticleGUItwo.opentwo(alex);
		alex.click(7);
		alex.click(22);
		assertFalse(Main.activep.containsKey("Alex"));
		// The shop slot sends the configured link and stays cancelled. Slot 26 then closes the
		// menu before the closing chat line.
		alex.click(18);
		alex.click(26);
		assertTrue(seen().contains("[Alex] chat: [Particles] https://example.com/shop\n"
				+ "[Alex] click on 18 cancelled\n[Alex] menu closed\n[Alex] chat: [Particles] Closed the particle menu!"));
	}

	@Test
	void theShopSlotSendsNothingWhenTheWebsiteIsOff() throws Exception {
		start("usewebsite: false");
		Player alex = server.join("Alex", "particles.*");
		ParticleGUI.open(alex);
		alex.click(18);
		assertFalse(seen().contains("example.com"));
	}

	@Test
	void clicksInTheMenusAndBelowThemAreCancelledButOnlyTheMenusSlotsAreButtons() throws Exception {
		Player alex = server.join("Alex", "particles.*");
		ParticleGUI.open(alex);
		// Slot 0 is no button: the click is cancelled but equips nothing.
		assertTrue(alex.click(0));
		assertFalse(Main.activep.containsKey("Alex"));
		// Raw slot 57 is 30 past the 27-slot menu, which lands in hotbar slot 3, and raw 44 is 17
		// past it, which is own slot 26. These share numbers with the menus' heart and close
		// buttons, so the clicks show that a matching slot in the player's own inventory neither
		// equips nor closes.
		alex.getInventory().setItem(3, new ItemStack(Material.ARROW, 1, (short) 0));
		alex.getInventory().setItem(26, new ItemStack(Material.ARROW, 1, (short) 0));
		assertTrue(alex.click(57)); // hotbar slot 3, below the menu
		ParticleGUItwo.opentwo(alex);
		assertTrue(alex.click(44)); // own slot 26
		assertFalse(seen().contains("menu closed"));
		// Clicks in a plain 27-slot inventory with another title are left uncancelled and equip
		// nothing.
		alex.openInventory(Bukkit.createInventory(null, 27, "Chest"));
		assertFalse(alex.click(3));
		assertFalse(Main.activep.containsKey("Alex"));
	}

	@Test
	void leavingOrBeingKickedClearsTheParticle() throws Exception {
		// Entries go straight into the map, without a menu, so the test checks only that quit and
		// kick remove them.
		Main.activep.put("Alex", "heart");
		Main.activep.put("Bob", "flame");
		server.quit(server.join("Alex"));
		server.kick(server.join("Bob"));
		assertTrue(Main.activep.isEmpty());
	}

	@Test
	void fallingWoolIsStoppedAndOtherBlocksLand() {
		assertTrue(server.fall(Material.WOOL));
		assertFalse(server.fall(Material.SAND));
	}

	@Test
	void publicCallsBuildItemsAndSendTheNoPermissionMessage() throws Exception {
		// The lore argument is split on | into lines, and setOption with an empty lore string
		// leaves the lore null.
		ItemStack head = ParticleGUItwo.players("Alex's head", "one|two", "Alex");
		SkullMeta meta = (SkullMeta) head.getItemMeta();
		assertEquals("Alex", meta.getOwner());
		assertEquals("Alex's head", meta.getDisplayName());
		assertEquals(Arrays.asList("one", "two"), meta.getLore());
		assertEquals(Arrays.asList("a", "b"), ParticleGUI.setOption(Material.ARROW, (short) 0, "n", "a|b").getItemMeta().getLore());
		assertNull(ParticleGUItwo.setOption(Material.ARROW, (short) 0, "n", "").getItemMeta().getLore());
		new ParticleGUI().perms(server.join("Bob"));
		assertTrue(seen().contains("[Bob] chat: [Particles] You do not have permission to do that."));
	}
}
