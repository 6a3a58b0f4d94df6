/*
 * Builds and handles the second page of a particle picker menu. opentwo fills a fresh 27-slot
 * chest inventory with one icon per particle, or a locked placeholder when the player has neither
 * that particle's node nor the wildcard, and adds back, unequip, close and optional shop buttons.
 * Clicks in any inventory with the same title are cancelled and routed by slot number: they equip
 * a particle through addparticle, clear it through removeparticle, or reopen page one through
 * ParticleGUI.open. The equipped particle is kept in Main.activep under the player's name, which
 * the rest of the plugin shares, and it is dropped when the player quits or is kicked.
 */
package me.welvator.VIPParticles;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ParticleGUItwo implements Listener {

	/**
	 * The page last opened; opentwo() makes a new one for each player who opens it. It has 27 slots
	 * (three rows, 0 to 26). Its title is what onInventoryClick matches on, so changing the title
	 * changes which clicks are handled.
	 */
	public static Inventory particlestwo = Bukkit.createInventory(null, 27, ChatColor.DARK_BLUE + "P" + ChatColor.DARK_GREEN + "a" + ChatColor.DARK_AQUA + "r" + ChatColor.DARK_RED + "t" + ChatColor.DARK_PURPLE + "i" + ChatColor.GOLD + "c" + ChatColor.GRAY + "l" + ChatColor.DARK_GRAY + "e" + ChatColor.GREEN + "s " + ChatColor.DARK_BLUE
			+ "2");

	/**
	 * Slot indexes shared by opentwo and onInventoryClick. Slots 1 to 7 fill the top row and 11 to
	 * 15 the middle row, which leaves 17, 18, 22 and 26 for the buttons. Changing a value moves
	 * both the icon and the click it answers, so the values must stay distinct from each other and
	 * from the button slots.
	 */
	static int critmagic = 1;
	static int redstone = 2;
	static int rainbow = 3;
	static int rainbowtwo = 4;
	static int spell = 5;
	static int witch = 6;
	static int slime = 7;
	static int angryvillager = 11;
	static int happyvillager = 12;
	static int wake = 13;
	static int dragonbreath = 14;
	static int endrod = 15;

	/**
	 * Rebuilds the page from scratch on every call and reuses the title of the previous inventory,
	 * so the title stays fixed and click matching keeps working. The new inventory replaces the
	 * static field, so an inventory opened earlier by another player is no longer the field's
	 * value, but its clicks still match by title.
	 */
	public static void opentwo(Player player) {
		particlestwo = Bukkit.createInventory(null, 27, particlestwo.getName());
		// Each particle follows the same pattern. Its own node or the wildcard shows the real
		// icon; otherwise a damage-14 stained glass placeholder with the shared locked text takes
		// the slot, so every particle slot is filled either way.
		if (player.hasPermission("particles.critmagic") || player.hasPermission("particles.*")) {
			particlestwo.setItem(critmagic, setOption(Material.EYE_OF_ENDER, (short) 0, ChatColor.AQUA + "Critical Magic Hit Particles", ChatColor.GREEN + "Equip the critical magic hit particles"));
		} else {
			particlestwo.setItem(critmagic, setOption(Material.STAINED_GLASS, (short) 14, ChatColor.RED + "Particle Locked", ChatColor.GREEN + "This particle is locked!"));
		}
		if (player.hasPermission("particles.redstone") || player.hasPermission("particles.*")) {
			particlestwo.setItem(redstone, setOption(Material.REDSTONE, (short) 0, ChatColor.AQUA + "Redstone Particles", ChatColor.GREEN + "Equip the redstone particles"));
		} else {
			particlestwo.setItem(redstone, setOption(Material.STAINED_GLASS, (short) 14, ChatColor.RED + "Particle Locked", ChatColor.GREEN + "This particle is locked!"));
		}
		if (player.hasPermission("particles.rainbow") || player.hasPermission("particles.*")) {
			particlestwo.setItem(rainbow, setOption(Material.INK_SACK, (short) 3, ChatColor.AQUA + "Rainbow Particles", ChatColor.GREEN + "Equip the rainbow particles"));
		} else {
			particlestwo.setItem(rainbow, setOption(Material.STAINED_GLASS, (short) 14, ChatColor.RED + "Particle Locked", ChatColor.GREEN + "This particle is locked!"));
		}
		if (player.hasPermission("particles.rainbowtwo") || player.hasPermission("particles.*")) {
			particlestwo.setItem(rainbowtwo, setOption(Material.INK_SACK, (short) 6, ChatColor.AQUA + "Rainbow 2 Particles", ChatColor.GREEN + "Equip the rainbow particles"));
		} else {
			particlestwo.setItem(rainbowtwo, setOption(Material.STAINED_GLASS, (short) 14, ChatColor.RED + "Particle Locked", ChatColor.GREEN + "This particle is locked!"));
		}
		if (player.hasPermission("particles.spell") || player.hasPermission("particles.*")) {
			particlestwo.setItem(spell, setOption(Material.POTION, (short) 0, ChatColor.AQUA + "Spell Particles", ChatColor.GREEN + "Equip the spell particles"));
		} else {
			particlestwo.setItem(spell, setOption(Material.STAINED_GLASS, (short) 14, ChatColor.RED + "Particle Locked", ChatColor.GREEN + "This particle is locked!"));
		}
		if (player.hasPermission("particles.witch") || player.hasPermission("particles.*")) {
			particlestwo.setItem(witch, setOption(Material.BROWN_MUSHROOM, (short) 0, ChatColor.AQUA + "Witch Particles", ChatColor.GREEN + "Equip the witch particles"));
		} else {
			particlestwo.setItem(witch, setOption(Material.STAINED_GLASS, (short) 14, ChatColor.RED + "Particle Locked", ChatColor.GREEN + "This particle is locked!"));
		}
		if (player.hasPermission("particles.slime") || player.hasPermission("particles.*")) {
			particlestwo.setItem(slime, setOption(Material.SLIME_BALL, (short) 0, ChatColor.AQUA + "Slime Particles", ChatColor.GREEN + "Equip the slime particles"));
		} else {
			particlestwo.setItem(slime, setOption(Material.STAINED_GLASS, (short) 14, ChatColor.RED + "Particle Locked", ChatColor.GREEN + "This particle is locked!"));
		}
		if (player.hasPermission("particles.angryvillager") || player.hasPermission("particles.*")) {
			particlestwo.setItem(angryvillager, setOption(Material.MONSTER_EGG, (short) 120, ChatColor.AQUA + "Angry Villager Particles", ChatColor.GREEN + "Equip the angry villager particles"));
		} else {
			particlestwo.setItem(angryvillager, setOption(Material.STAINED_GLASS, (short) 14, ChatColor.RED + "Particle Locked", ChatColor.GREEN + "This particle is locked!"));
		}
		if (player.hasPermission("particles.happyvillager") || player.hasPermission("particles.*")) {
			particlestwo.setItem(happyvillager, setOption(Material.EMERALD, (short) 0, ChatColor.AQUA + "Happy Villager Particles", ChatColor.GREEN + "Equip the happy villager particles"));
		} else {
			particlestwo.setItem(happyvillager, setOption(Material.STAINED_GLASS, (short) 14, ChatColor.RED + "Particle Locked", ChatColor.GREEN + "This particle is locked!"));
		}
		if (player.hasPermission("particles.wake") || player.hasPermission("particles.*")) {
			particlestwo.setItem(wake, setOption(Material.WATER_BUCKET, (short) 0, ChatColor.AQUA + "Wake Particles", ChatColor.GREEN + "Equip the wake particles"));
		} else {
			particlestwo.setItem(wake, setOption(Material.STAINED_GLASS, (short) 14, ChatColor.RED + "Particle Locked", ChatColor.GREEN + "This particle is locked!"));
		}
		if (player.hasPermission("particles.dragonbreath") || player.hasPermission("particles.*")) {
			particlestwo.setItem(dragonbreath, setOption(Material.DRAGONS_BREATH, (short) 0, ChatColor.AQUA + "Dragon Breath Particles", ChatColor.GREEN + "Equip the dragon breath particles"));
		} else {
			particlestwo.setItem(dragonbreath, setOption(Material.STAINED_GLASS, (short) 14, ChatColor.RED + "Particle Locked", ChatColor.GREEN + "This particle is locked!"));
		}
		if (player.hasPermission("particles.endrod") || player.hasPermission("particles.*")) {
			particlestwo.setItem(endrod, setOption(Material.ENDER_PORTAL_FRAME, (short) 0, ChatColor.AQUA + "End Rod Particles", ChatColor.GREEN + "Equip the end rod particles"));
		} else {
			particlestwo.setItem(endrod, setOption(Material.STAINED_GLASS, (short) 14, ChatColor.RED + "Particle Locked", ChatColor.GREEN + "This particle is locked!"));
		}

		// A click on slot 17, the last slot of the middle row, reopens page one.
		particlestwo.setItem(17, setOption(Material.ARROW, (short) 0, ChatColor.GREEN + "Page 1 <----", ChatColor.GOLD + "Open page 1 of particles"));

		particlestwo.setItem(22, setOption(Material.STAINED_CLAY, (short) 14, ChatColor.GREEN + "Unequip particles", ChatColor.GOLD + "Unequip all particles"));
		particlestwo.setItem(26, setOption(Material.STAINED_GLASS, (short) 14, ChatColor.GREEN + "Close menu", ChatColor.GOLD + "Close the menu"));
		// The shop button is placed only when the website option is on. The click handler checks
		// the same option, so slot 18 stays empty and does nothing otherwise.
		if (Configuration.usewebsite) {
			particlestwo.setItem(18,
					setOption(Material.DOUBLE_PLANT, (short) 0, ChatColor.GREEN + "Shop", ChatColor.GOLD + "Buy more particles here!"));
		}
		player.openInventory(particlestwo);
	}

	/**
	 * Sends the configured no-permission text after the prefix, with a single space between them.
	 */
	public void perms(Player player) {
		player.sendMessage(Configuration.prefix + " " + Configuration.noperms);
	}

	/**
	 * Builds a one-item player head named name, with playerhead as the skull owner. Lore is split
	 * and applied exactly as in setOption, and it must not be null.
	 */
	public static ItemStack players(String name, String lore, String playerhead) {

		// damage value 3 is the player head variant
		ItemStack players = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		SkullMeta meta = (SkullMeta) players.getItemMeta();

		meta.setOwner(playerhead);
		meta.setDisplayName(name);

		if (!lore.equals("")) {
			ArrayList<String> Lore = new ArrayList<String>();
			if (lore.contains("|")) {
				for (String alore : lore.split("\\|")) {
					Lore.add(alore);
				}
			} else {
				Lore.add(lore);
			}
			meta.setLore(Lore);
		}
		players.setItemMeta(meta);

		return players;
	}

	/**
	 * Builds a one-item stack of the given material and damage value, with a display name and
	 * optional lore. lore must not be null, since equals is called on it.
	 */
	public static ItemStack setOption(Material material, short damage, String name, String lore) {
		ItemStack option = new ItemStack(material, 1, damage);
		ItemMeta meta = option.getItemMeta();

		meta.setDisplayName(name);

		// An empty lore string leaves the item without lore. Otherwise each '|' starts a new line,
		// so "Buy|now" gives two lines. split drops trailing empty parts, so "a|" gives one line,
		// while "a||b" keeps an empty middle line.
		if (!lore.equals("")) {
			ArrayList<String> Lore = new ArrayList<String>();
			if (lore.contains("|")) {
				for (String alore : lore.split("\\|")) {
					Lore.add(alore);
				}
			} else {
				Lore.add(lore);
			}
			meta.setLore(Lore);
		}
		option.setItemMeta(meta);

		return option;
	}

	/**
	 * Equips particle by storing its name under the player's name in Main.activep, replacing any
	 * earlier entry. It then confirms in chat and, when the boss bar option is on, shows a bar
	 * that drains over bossbarspeed ticks.
	 */
	public static void addparticle(Player player, String particle) {
		if (Main.activep.containsKey(player.getName())) {
			Main.activep.remove(player.getName());
			Main.activep.put(player.getName(), particle);
		} else {
			Main.activep.put(player.getName(), particle);
		}
		player.sendMessage(Configuration.prefix + ChatColor.AQUA + " Equipping the " + particle + " particle");
		// Sets the disableBossbar flag, which ParticleGUI shares, to false on every equip, whether
		// or not a bar is shown below.
		ParticleGUI.disableBossbar = false;
		if (Configuration.usebossbar) {
			final BossBar particlebar = Bukkit.createBossBar(ChatColor.YELLOW + "" + ChatColor.BOLD + "You equipped the " + ChatColor.WHITE + "" + ChatColor.BOLD + "[PARTICLE]" + ChatColor.YELLOW + ""
					+ ChatColor.BOLD + " particle!", BarColor.PURPLE, BarStyle.SOLID, new BarFlag[0]);
			// The [PARTICLE] placeholder in the title is swapped for the particle name, such as
			// "redstone".
			particlebar.setTitle(particlebar.getTitle().replace("[PARTICLE]", particle));
			particlebar.addPlayer(player);
			// This is how much we take off the progress of the bar on each task run.
			final Double ratio = particlebar.getProgress() / Configuration.bossbarspeed;
			// A new bar starts full at 1.0, so a bossbarspeed of 20 gives a ratio of 0.05. One
			// step is taken at once, leaving 0.95, and the repeating task below takes 0.05 each
			// tick while progress is still above zero.
			particlebar.setProgress(particlebar.getProgress() - ratio);
			player.playSound(player.getLocation(), Sound.BLOCK_NOTE_PLING, 1.0f, 1.0f);
			// Runs every tick, starting one tick from now. The progress check stops the decrements
			// once the bar is no longer above zero.
			Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
				@Override
				public void run() {
					if (particlebar.getProgress() > 0) {
						particlebar.setProgress(particlebar.getProgress() - ratio);
					}
				}
			}, 1, 1);
			// Removes the player from the bar bossbarspeed-1 ticks after equipping, which is 19
			// ticks for a speed of 20, about when the repeating task has emptied it.
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
				@Override
				public void run() {
					particlebar.removePlayer(player);
				}

			}, Configuration.bossbarspeed-1);
		}
	}

	/**
	 * Clears the player's equipped particle. It is called on quit, on kick and by the unequip
	 * button.
	 */
	public static void removeparticle(Player player) {
		Main.activep.remove(player.getName());
	}

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onEntityChangeBlockEvent(EntityChangeBlockEvent event) {
		// Cancels the change only for falling blocks of wool, so a landing wool falling block does
		// not turn into a placed block. Every other entity type and material passes through
		// untouched.
		if (event.getEntityType() == EntityType.FALLING_BLOCK) {
			FallingBlock fallingBlock = (FallingBlock) event.getEntity();
			if (fallingBlock.getMaterial() == Material.WOOL)
				event.setCancelled(true);
		}
	}

	/**
	 * Kick and quit both clear the entry, so a stored particle does not outlive the player's
	 * session.
	 */
	@EventHandler
	public void onLeave(PlayerKickEvent e) {
		removeparticle(e.getPlayer());
	}

	@EventHandler
	public void onLeave(PlayerQuitEvent e) {
		removeparticle(e.getPlayer());
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		Player player = (Player) event.getWhoClicked();
		Inventory inventory = event.getInventory();
		// Matching is by title alone, so any inventory with this page's title is treated as the
		// menu. Every click in it is cancelled, including clicks in the player's own lower
		// inventory, so no item can be moved.
		if (inventory.getName().equals(particlestwo.getName())) {
			event.setCancelled(true);
			// A click with no item under it ends here, before any slot is checked.
			if (event.getCurrentItem() == null) {
				return;
			}
			// Slots of the player's own inventory below the menu are no buttons.
			if (event.getClickedInventory() != inventory) {
				return;
			}
			// Equipping checks the particle's own permission node, which "particles.*" grants
			// through its children in plugin.yml, as the menu also unlocks a slot for it.
			if (event.getSlot() == critmagic && player.hasPermission("particles.critmagic")) {
				addparticle(player, "critmagic");
			}
			if (event.getSlot() == redstone && player.hasPermission("particles.redstone")) {
				addparticle(player, "redstone");
			}
			if (event.getSlot() == rainbow && player.hasPermission("particles.rainbow")) {
				addparticle(player, "rainbow");
			}
			if (event.getSlot() == rainbowtwo && player.hasPermission("particles.rainbowtwo")) {
				addparticle(player, "rainbowtwo");
			}
			if (event.getSlot() == spell && player.hasPermission("particles.spell")) {
				addparticle(player, "spell");
			}
			if (event.getSlot() == witch && player.hasPermission("particles.witch")) {
				addparticle(player, "witch");
			}
			if (event.getSlot() == slime && player.hasPermission("particles.slime")) {
				addparticle(player, "slime");
			}
			if (event.getSlot() == angryvillager && player.hasPermission("particles.angryvillager")) {
				addparticle(player, "angryvillager");
			}
			if (event.getSlot() == happyvillager && player.hasPermission("particles.happyvillager")) {
				addparticle(player, "happyvillager");
			}
			if (event.getSlot() == wake && player.hasPermission("particles.wake")) {
				addparticle(player, "wake");
			}
			if (event.getSlot() == dragonbreath && player.hasPermission("particles.dragonbreath")) {
				addparticle(player, "dragonbreath");
			}
			if (event.getSlot() == endrod && player.hasPermission("particles.endrod")) {
				addparticle(player, "endrod");
			}
			// Resends the inventory to the client after the cancelled click, so the client drops
			// any item it showed as moved.
			player.updateInventory();
			// Unequipping removes the entry without sending a message.
			if (event.getSlot() == 22) {
				removeparticle(player);
			}
			if (Configuration.usewebsite) {
				// Checks the same option as opentwo and sends the configured website text in green
				// after the prefix.
				if (event.getSlot() == 18) {
					player.sendMessage(Configuration.prefix + ChatColor.GREEN + " " + Configuration.website);
				}
			}
			// Closing the menu also sends a notice in red.
			if (event.getSlot() == 26) {
				player.closeInventory();
				player.sendMessage(Configuration.prefix + ChatColor.RED + " Closed the particle menu!");
			}
			// Opens page one through ParticleGUI.open.
			if (event.getSlot() == 17) {
				ParticleGUI.open(player);
			}
		}
	}
}
