/*
 * Runs the plugin. On enable it registers two menu listeners, loads settings and starts a
 * repeating task that draws particles around every online player who has an entry in activep. The
 * particles command opens the first menu for players with the particles.gui permission. activep
 * and instance are static so other classes can reach them without a reference to the plugin.
 * Settings must be loaded before the task is scheduled, because the task's period is read from
 * them once, at scheduling time.
 */
package me.welvator.VIPParticles;

import java.io.File;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Name: Main
 * Info: The main code for the plugin.
 */
public class Main extends JavaPlugin implements Listener {
	//Maps each player's name to their active particle effect.
	static HashMap<String, String> activep = new HashMap<String,String>();
	public static Main instance = null;
	
	/*The plugin has loaded, start plugin processes.*/
	public void onEnable() {
		getServer().getPluginManager().registerEvents(new ParticleGUI(), this);
		getServer().getPluginManager().registerEvents(new ParticleGUItwo(), this);
		getLogger().info("Plugin enabled by exampledev");
		// Must run before initParticles, which reads particlespeed as the repeat period; changing
		// that setting later does not reschedule the running task.
		Configuration.load(this);
		// Writes the bundled default config.yml only if the data folder has none, so an existing
		// file is never overwritten.
		File cfg = new File(getDataFolder()+"/config.yml");
		if(!cfg.exists())
			saveDefaultConfig();
		initParticles();
		instance = this;
	}
	
	/*Spawns each player's active particle effect on a repeating task.*/
	public void initParticles(){
		// Runs on the main server thread with no initial delay and a period of particlespeed
		// ticks; for example particlespeed 5 fires four times a second at the usual 20 ticks per
		// second.
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			@SuppressWarnings("deprecation")
			public void run() {
				for (Player p : Bukkit.getOnlinePlayers()) {
					// Players without an entry are skipped, and a stored name matching none of the
					// branches below draws nothing.
					if(activep.containsKey(p.getName())){
						if(activep.get(p.getName()).equals("snowbreak")){
							// Each branch draws 20 particles one block above the player's feet
							// with the same spread and range arguments; only the effect type
							// changes.
							ParticleEffect.SNOWBALL.display(0.3f, 0.5f, 0.5f, 0f , 20, p.getLocation().add(0,1,0), 3);
						}else if(activep.get(p.getName()).equals("cloud")){
							ParticleEffect.CLOUD.display(0.3f, 0.5f, 0.5f, 0f , 20, p.getLocation().add(0,1,0), 3);
						}else if(activep.get(p.getName()).equals("barrier")){
							ParticleEffect.BARRIER.display(0.3f, 0.5f, 0.5f, 0f , 20, p.getLocation().add(0,1,0), 3);
						}else if(activep.get(p.getName()).equals("heart")){
							ParticleEffect.HEART.display(0.3f, 0.5f, 0.5f, 0f , 20, p.getLocation().add(0,1,0), 3);
						}else if(activep.get(p.getName()).equals("crit")){
							ParticleEffect.CRIT.display(0.3f, 0.5f, 0.5f, 0f , 20, p.getLocation().add(0,1,0), 3);
						}else if(activep.get(p.getName()).equals("portal")){
							ParticleEffect.PORTAL.display(0.3f, 0.5f, 0.5f, 0f , 20, p.getLocation().add(0,1,0), 3);
						}else if(activep.get(p.getName()).equals("driplava")){
							ParticleEffect.DRIP_LAVA.display(0.3f, 0.5f, 0.5f, 0f , 20, p.getLocation().add(0,1,0), 3);
						}else if(activep.get(p.getName()).equals("dripwater")){
							ParticleEffect.DRIP_WATER.display(0.3f, 0.5f, 0.5f, 0f , 20, p.getLocation().add(0,1,0), 3);
						}else if(activep.get(p.getName()).equals("enchant")){
							ParticleEffect.ENCHANTMENT_TABLE.display(0.3f, 0.5f, 0.5f, 0f , 20, p.getLocation().add(0,1,0), 3);
						}else if(activep.get(p.getName()).equals("fireworkspark")){
							ParticleEffect.FIREWORKS_SPARK.display(0.3f, 0.5f, 0.5f, 0f , 20, p.getLocation().add(0,1,0), 3);
						}else if(activep.get(p.getName()).equals("flame")){
							ParticleEffect.FLAME.display(0.3f, 0.5f, 0.5f, 0f , 20, p.getLocation().add(0,1,0), 3);
						}else if(activep.get(p.getName()).equals("music")){
							ParticleEffect.NOTE.display(0.3f, 0.5f, 0.5f, 0f , 20, p.getLocation().add(0,1,0), 3);
						}else if(activep.get(p.getName()).equals("critmagic")){
							ParticleEffect.CRIT_MAGIC.display(0.3f, 0.5f, 0.5f, 0f , 20, p.getLocation().add(0,1,0), 3);
						}else if(activep.get(p.getName()).equals("redstone")){
							ParticleEffect.REDSTONE.display(0.3f, 0.5f, 0.5f, 0f , 20, p.getLocation().add(0,1,0), 3);
						}else if(activep.get(p.getName()).equals("rainbow")){
							// rainbow reuses REDSTONE like the branch above but passes 0.4 instead
							// of 0 as the fourth argument; rainbowtwo does the same with
							// SPELL_MOB.
							ParticleEffect.REDSTONE.display(0.3f, 0.5f, 0.5f, 0.4f , 20, p.getLocation().add(0,1,0), 3);
						}else if(activep.get(p.getName()).equals("rainbowtwo")){
							ParticleEffect.SPELL_MOB.display(0.3f, 0.5f, 0.5f, 0.4f , 20, p.getLocation().add(0,1,0), 3);
						}else if(activep.get(p.getName()).equals("spell")){
							ParticleEffect.SPELL.display(0.3f, 0.5f, 0.5f, 0f , 20, p.getLocation().add(0,1,0), 3);
						}else if(activep.get(p.getName()).equals("witch")){
							ParticleEffect.SPELL_WITCH.display(0.3f, 0.5f, 0.5f, 0f , 20, p.getLocation().add(0,1,0), 3);
						}else if(activep.get(p.getName()).equals("slime")){
							ParticleEffect.SLIME.display(0.3f, 0.5f, 0.5f, 0f , 20, p.getLocation().add(0,1,0), 3);
						}else if(activep.get(p.getName()).equals("angryvillager")){
							ParticleEffect.VILLAGER_ANGRY.display(0.3f, 0.5f, 0.5f, 0f , 20, p.getLocation().add(0,1,0), 3);
						}else if(activep.get(p.getName()).equals("happyvillager")){
							ParticleEffect.VILLAGER_HAPPY.display(0.3f, 0.5f, 0.5f, 0f , 20, p.getLocation().add(0,1,0), 3);
						}else if(activep.get(p.getName()).equals("wake")){
							ParticleEffect.WATER_WAKE.display(0.3f, 0.5f, 0.5f, 0f , 20, p.getLocation().add(0,1,0), 3);
						}else if(activep.get(p.getName()).equals("dragonbreath")){
							ParticleEffect.DRAGONBREATH.display(0.3f, 0.5f, 0.5f, 0f , 20, p.getLocation().add(0,1,0), 3);
						}else if(activep.get(p.getName()).equals("endrod")){
							ParticleEffect.ENDROD.display(0.3f, 0.5f, 0.5f, 0f , 20, p.getLocation().add(0,1,0), 3);
						}
					}
				}
			}
		}, 0L, Configuration.particlespeed);
	}
	
	/*The plugin has stopped.*/
	public void onDisable() {
		getLogger().info("Plugin disabled by exampledev");
	}
	
	/*Handles opening the inventory.*/
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		/* Used to make the particles command work.*/
		if (cmd.getName().equalsIgnoreCase("particles")) {
			// Console and command-block senders get a plain reply without the configured prefix.
			if (!(sender instanceof Player)) {
				sender.sendMessage("This command can only be run by a player.");
			} else {
				if(sender.hasPermission("particles.gui")){
					Player player = (Player) sender;
					player.sendMessage(Configuration.prefix+ChatColor.AQUA+" Opening particle menu");
					// Opening the inventory is handed to ParticleGUI; the listeners registered in
					// onEnable handle clicks inside it.
					ParticleGUI.open(player);
				}else{
					Player player = (Player) sender;
					// The no-permission text already had its colour codes converted by
					// Configuration.load.
					player.sendMessage(Configuration.prefix+" "+Configuration.noperms);
				}
			}
			// Returning true for every sender stops Bukkit from printing the command's usage text;
			// false is returned only for other command names.
			return true;
		}
		return false;
	}
	
	/*Gets main instance*/
	public static Main getInstance(){
		// Null until onEnable has finished, so callers must not use this during plugin loading.
		return instance;
	}
}
