/*
 * Builds a 27-slot particle menu for one player and handles clicks on it, recording the chosen
 * particle name in Main.activep under the player's name. open() fills each particle slot with
 * either a selectable item or a locked glass placeholder, depending on permissions, then adds the
 * unequip, close, page-two and optional shop buttons. onInventoryClick recognises the menu only by
 * its title, cancels every click in it and maps the clicked slot back through the same static slot
 * fields. addparticle stores the choice and can show a draining boss bar, while removeparticle
 * clears it on unequip, kick or quit.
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

public class ParticleGUI implements Listener
{

	/**
	 * The menu last opened: 27 slots (three rows of nine). Each call to open() makes a new one
	 * for the opening player, so a menu already open for another player keeps its slots.
	 */
	public static Inventory particles = Bukkit.createInventory(null, 27, 
			"§1P§2a§3r§4t§5i§6c§7l§8e§as");

	/**
	 * Slot indexes shared by open(), which places each item, and onInventoryClick(), which maps a
	 * click back to a particle, so changing one value moves both. Slots 1 to 7 sit in the top row
	 * after its first slot and 11 to 15 in the middle of the second row (9 to 17). They must stay
	 * clear of the button slots 17, 18, 22 and 26.
	 */
	static int snow = 1;
	static int barrier = 2;
	static int heart = 3;
	static int crit = 4;
	static int cloud = 5;
	static int portal = 6;
	static int driplava = 7;
	static int dripwater = 11;
	static int enchant = 12;
	static int fireworkspark = 13;
	static int flame = 14;
	static int music = 15;

	public static void open(Player player) {
		// Reuses the previous menu's title so the title comparison in onInventoryClick still
		// matches every fresh menu.
		particles = Bukkit.createInventory(null, 27, particles.getName());

		// The real item is shown for the particle's own permission or the particles.* wildcard;
		// otherwise the slot gets a stained glass placeholder with data value 14 and a locked
		// label.
		if(player.hasPermission("particles.snowbreak") || player.hasPermission("particles.*")) {
			particles.setItem(snow, setOption(Material.SNOW_BALL, (short) 0, ChatColor.AQUA + "Snow Particles", ChatColor.GREEN + "Equip the snow particles"));
		} else {
			particles.setItem(snow, setOption(Material.STAINED_GLASS, (short) 14, ChatColor.RED + "Particle Locked", ChatColor.GREEN + "This particle is locked!"));
		}
		
		if(player.hasPermission("particles.barrier") || player.hasPermission("particles.*")) {
			particles.setItem(barrier, setOption(Material.BARRIER, (short) 0, ChatColor.AQUA + "Barrier Particles", ChatColor.GREEN + "Equip the barrier particles"));
		} else {
			particles.setItem(barrier, setOption(Material.STAINED_GLASS, (short) 14, ChatColor.RED + "Particle Locked", ChatColor.GREEN + "This particle is locked!"));
		}
		
		if(player.hasPermission("particles.heart") || player.hasPermission("particles.*")) {
			particles.setItem(heart, setOption(Material.RED_ROSE, (short) 0, ChatColor.AQUA + "Heart Particles", ChatColor.GREEN + "Equip the heart particles"));
		} else {
			particles.setItem(heart, setOption(Material.STAINED_GLASS, (short) 14, ChatColor.RED + "Particle Locked", ChatColor.GREEN + "This particle is locked!"));
		}
		
		if(player.hasPermission("particles.crit") || player.hasPermission("particles.*")) {
			particles.setItem(crit, setOption(Material.DIAMOND_SWORD, (short) 0, ChatColor.AQUA + "Critical Hit Particles", ChatColor.GREEN + "Equip the critical hit particles"));
		} else {
			particles.setItem(crit, setOption(Material.STAINED_GLASS, (short) 14, ChatColor.RED + "Particle Locked", ChatColor.GREEN + "This particle is locked!"));
		}
		
		if(player.hasPermission("particles.cloud") || player.hasPermission("particles.*")) {
			particles.setItem(cloud, setOption(Material.WOOL, (short) 0, ChatColor.AQUA + "Cloud Particles", ChatColor.GREEN + "Equip the cloud particles"));
		} else {
			particles.setItem(cloud, setOption(Material.STAINED_GLASS, (short) 14, ChatColor.RED + "Particle Locked", ChatColor.GREEN + "This particle is locked!"));
		}
		
		if(player.hasPermission("particles.portal") || player.hasPermission("particles.*")) {
			particles.setItem(portal, setOption(Material.OBSIDIAN, (short) 0, ChatColor.AQUA + "Portal Particles", ChatColor.GREEN + "Equip the portal particles"));
		} else {
			particles.setItem(portal, setOption(Material.STAINED_GLASS, (short) 14, ChatColor.RED + "Particle Locked", ChatColor.GREEN + "This particle is locked!"));
		}
		
		if(player.hasPermission("particles.driplava") || player.hasPermission("particles.*")) {
			particles.setItem(driplava, setOption(Material.LAVA_BUCKET, (short) 0, ChatColor.AQUA + "Drip Lava Particles", ChatColor.GREEN + "Equip the drip lava particles"));
		} else {
			particles.setItem(driplava, setOption(Material.STAINED_GLASS, (short) 14, ChatColor.RED + "Particle Locked", ChatColor.GREEN + "This particle is locked!"));
		}
		
		if(player.hasPermission("particles.dripwater") || player.hasPermission("particles.*")) {
			particles.setItem(dripwater, setOption(Material.WATER_BUCKET, (short) 0, ChatColor.AQUA + "Drip Water Particles", ChatColor.GREEN + "Equip the drip water particles"));
		} else {
			particles.setItem(dripwater, setOption(Material.STAINED_GLASS, (short) 14, ChatColor.RED + "Particle Locked", ChatColor.GREEN + "This particle is locked!"));
		}
		
		if(player.hasPermission("particles.enchant") || player.hasPermission("particles.*")) {
			particles.setItem(enchant, setOption(Material.ENCHANTMENT_TABLE, (short) 0, ChatColor.AQUA + "Enchanting Particles", ChatColor.GREEN + "Equip the enchanting particles"));
		} else {
			particles.setItem(enchant, setOption(Material.STAINED_GLASS, (short) 14, ChatColor.RED + "Particle Locked", ChatColor.GREEN + "This particle is locked!"));
		}
		
		if(player.hasPermission("particles.fireworkspark") || player.hasPermission("particles.*")) {
			particles.setItem(fireworkspark, setOption(Material.FIREWORK, (short) 0, ChatColor.AQUA + "Firework Spark Particles", ChatColor.GREEN + "Equip the firework spark particles"));
		} else {
			particles.setItem(fireworkspark, setOption(Material.STAINED_GLASS, (short) 14, ChatColor.RED + "Particle Locked", ChatColor.GREEN + "This particle is locked!"));
		}
		
		if(player.hasPermission("particles.flame") || player.hasPermission("particles.*")){
			particles.setItem(flame, setOption(Material.FLINT_AND_STEEL, (short) 0, ChatColor.AQUA + "Flame Particles", ChatColor.GREEN + "Equip the flame particles"));
		} else {
			particles.setItem(flame, setOption(Material.STAINED_GLASS, (short) 14, ChatColor.RED + "Particle Locked", ChatColor.GREEN + "This particle is locked!"));
		}
		
		if(player.hasPermission("particles.music") || player.hasPermission("particles.*")){
			particles.setItem(music, setOption(Material.JUKEBOX, (short) 0, ChatColor.AQUA + "Music Particles", ChatColor.GREEN + "Equip the music particle"));
			
		} else {
			particles.setItem(music, setOption(Material.STAINED_GLASS, (short) 14, ChatColor.RED + "Particle Locked", ChatColor.GREEN + "This particle is locked!"));
		}

		// Fixed buttons: 22 is the middle of the bottom row (18 to 26), 26 its last slot, 17 the
		// end of the middle row, and 18 the start of the bottom row.
		particles.setItem(22, setOption(Material.STAINED_CLAY, (short) 14, ChatColor.GREEN + "Unequip particles", ChatColor.GOLD + "Unequip all particles"));
		particles.setItem(26, setOption(Material.STAINED_GLASS, (short) 14, ChatColor.GREEN + "Close menu", ChatColor.GOLD + "Close the menu"));
		particles.setItem(17, setOption(Material.ARROW, (short) 0, ChatColor.GREEN + "Page 2 ----" + ">", ChatColor.GOLD + "Open page 2 of particles"));

		// The shop button exists only when the website option is on; the click handler checks the
		// same flag before answering slot 18.
		if(Configuration.usewebsite == true) {
			particles.setItem(18, setOption(Material.DOUBLE_PLANT, (short) 0, ChatColor.GREEN + "Shop", ChatColor.GOLD + "Buy more particles here!"));
		}

		// Opened only after every slot is set, so the player never sees a half-filled menu.
		player.openInventory(particles);
	}

	public void perms(Player player) { player.sendMessage(Configuration.prefix + " " + Configuration.noperms); }

	/**
	 * Builds a single item with the given legacy data value and display name. An empty lore string
	 * leaves the lore unset, and a null one throws at lore.equals. The pipe is escaped because
	 * split takes a regex. For example, "Buy|now" gives two lore lines, "Buy" and "now", and
	 * "Buy|" gives only "Buy" because split drops trailing empty strings.
	 */
	public static ItemStack setOption(Material material, short data, String name, String lore) {
		ItemStack option = new ItemStack(material, 1, data);
		ItemMeta optionMeta = option.getItemMeta();
		optionMeta.setDisplayName(name);
		if(!lore.equals("")) {
			ArrayList<String> optionLore = new ArrayList<String>();
			if(lore.contains("|")) {
				for (String alore : lore.split("\\|")) {
					optionLore.add(alore);
				}
			} else {
				optionLore.add(lore);
			}
			optionMeta.setLore(optionLore);
		}
		option.setItemMeta(optionMeta);
		return option;
	}
	
	/**
	 * Static, so this single flag is shared by all players; addparticle sets it to false on every
	 * equip.
	 */
	public static boolean disableBossbar = true;
	
	public static void addparticle(Player player, String particle) {
		// Either branch leaves one entry for the name, mapped to the new particle, so equipping
		// replaces any earlier choice.
		if(Main.activep.containsKey(player.getName())) {
			Main.activep.remove(player.getName());
			Main.activep.put(player.getName(), particle);
		} else {
			Main.activep.put(player.getName(), particle);
		}

		player.sendMessage(Configuration.prefix + ChatColor.AQUA + " Equipping the " + particle + " particle");
		disableBossbar = false;
		if(Configuration.usebossbar == true) {
			// A new bar is created on each equip; its title carries a [PARTICLE] placeholder that
			// the next line replaces with the particle name.
			final BossBar particlebar = Bukkit.createBossBar(ChatColor.YELLOW + 
					"" + ChatColor.BOLD + "You equipped the " + ChatColor.WHITE + "" + ChatColor.BOLD + 
					"[PARTICLE]" + ChatColor.YELLOW + "" + ChatColor.BOLD +  " particle!" , 
					BarColor.PURPLE, BarStyle.SOLID, new BarFlag[0]);
			particlebar.setTitle(particlebar.getTitle().replace("[PARTICLE]", particle));
			particlebar.addPlayer(player);
			// Step per tick, taken as the bar's starting progress divided by the configured tick
			// count. With progress 1.0 and bossbarspeed 100, ratio is 0.01: one step is taken
			// here, then one each tick.
			final Double ratio = particlebar.getProgress() / Configuration.bossbarspeed;
			particlebar.setProgress(particlebar.getProgress() - ratio);
			player.playSound(player.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);

			// Starts after one tick and repeats every tick, shrinking the bar only while progress
			// is above zero.
			Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
				@Override
				public void run(){
					if(particlebar.getProgress() > 0)
						particlebar.setProgress(particlebar.getProgress() - ratio);
				}
			}, 1, 1);

			// Removes the player from the bar after bossbarspeed ticks, about when the per-tick
			// steps have drained it. With speed 100, one step here plus about 99 ticks brings it
			// to zero.
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
				@Override
				public void run() {
					particlebar.removePlayer(player);
				}
			}, Configuration.bossbarspeed);
		}
	}
	
	/**
	 * Used by the unequip button and by both leave handlers.
	 */
	public static void removeparticle(Player player) {
		Main.activep.remove(player.getName());
	}
	
	//Block Particle Event
			@EventHandler
			public void onEntityChangeBlockEvent(EntityChangeBlockEvent event) { 
		        // The entity type is checked before the cast, so the cast cannot fail. Only
		        // falling wool is stopped from turning into a placed block; other falling blocks
		        // land as usual.
		        if (event.getEntityType() == EntityType.FALLING_BLOCK) {
		            FallingBlock fallingBlock = (FallingBlock) event.getEntity();
		            if (fallingBlock.getMaterial() == Material.WOOL) {
		                event.setCancelled(true);
		            }
		        }
		    }
			
			/**
			 * Two overloads share the name onLeave; Bukkit registers each one by its event
			 * parameter type, so kicks and quits both clear the player's entry.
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
		// The cast assumes the clicker is a Player.
		Player player = (Player) event.getWhoClicked();
		Inventory inventory = event.getInventory();
		// The menu is known only by its title, so any inventory with this same title is handled
		// and locked here.
		if(!inventory.getName().equals(particles.getName())) return;
		// Cancelled before the remaining checks, so nothing can be taken out or put in, even on
		// empty slots.
		event.setCancelled(true);
		if(event.getCurrentItem() == null) return;
		// A click in the player's own inventory below the menu is cancelled too, but is no button.
		if(event.getClickedInventory() != inventory) return;
		// These are separate ifs rather than else-ifs, but the slot values are distinct, so at
		// most one matches. A particle is equipped only if the player holds that particle's own
		// permission node.
		if(event.getSlot() == snow) {
			
			if(player.hasPermission("particles.snowbreak")) { 
				addparticle(player, "snowbreak");
			}
			
		} if (event.getSlot() == barrier) {
			
			if(player.hasPermission("particles.barrier")) { 
				addparticle(player, "barrier");
			}
			
		} if (event.getSlot() == heart) {
			
			if(player.hasPermission("particles.heart")){
				addparticle(player, "heart");
			}
			
		} if (event.getSlot() == crit) {
		
			if(player.hasPermission("particles.crit")) {
				addparticle(player, "crit");
			}
			
		} if (event.getSlot() == cloud){
			
			if(player.hasPermission("particles.cloud")){
				addparticle(player, "cloud");
			}
			
		} if (event.getSlot() == portal){
		
			if(player.hasPermission("particles.portal")) {
				addparticle(player, "portal");
			}
			
		} if(event.getSlot() == driplava){
		
			if(player.hasPermission("particles.driplava")){
				addparticle(player, "driplava");
			}
			
		} if (event.getSlot() == dripwater){
		
			if(player.hasPermission("particles.dripwater")) {
				addparticle(player, "dripwater");
			}
			
		} if (event.getSlot() == enchant){
		
			if(player.hasPermission("particles.enchant")){
				addparticle(player, "enchant");
			}
			
		} if (event.getSlot() == fireworkspark){
		
			if(player.hasPermission("particles.fireworkspark")){
				addparticle(player, "fireworkspark");
			}
			
		} if (event.getSlot() == flame){
			
			if(player.hasPermission("particles.flame")){
				addparticle(player, "flame");
			}
			
		} if (event.getSlot() == music) {
			
			if(player.hasPermission("particles.music")) {
				addparticle(player, "music");
			}	
		}

		// Resends the inventory so the client's view matches the server after the cancelled click.
		player.updateInventory();

		// Button slots are checked after the particle slots; none of them overlaps a particle
		// slot, so one click triggers at most one action.
		if (event.getSlot() == 22) { removeparticle(player); }
		if (Configuration.usewebsite == true) {
			if (event.getSlot() == 18) {
				player.sendMessage(Configuration.prefix + ChatColor.GREEN + " " + Configuration.website);
			}
		}
		if (event.getSlot() == 26) {
			player.closeInventory();
			player.sendMessage(Configuration.prefix + ChatColor.RED + " Closed the particle menu!");
		}
		
		// The page-two arrow hands the player over to ParticleGUItwo.opentwo.
		if (event.getSlot() == 17) { ParticleGUItwo.opentwo(player); }
	}
}
