/*
 * Holds plugin-wide settings in static fields, which stay empty until load runs. load rereads the
 * config file from disk and copies each value in. It turns & into § in the prefix and
 * no-permission texts so they show as chat colours.
 */
package me.welvator.VIPParticles;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Name: Configuration
 * Info: To control the plugin-wide variable, cleaning up the code.
 */
public class Configuration {
	public static String prefix;
	public static String noperms;
	public static Boolean usewebsite;
	public static String website;
	public static int particlespeed;
	public static Boolean usebossbar;
	public static Long bossbarspeed;
	
	public static void load(Plugin plugin){
		plugin.reloadConfig();
		FileConfiguration cfg = plugin.getConfig();
		
		// The § replacement lets server owners write colour codes with & in the config file.
		prefix = cfg.getString("prefix").replace("&", "§");
		noperms = cfg.getString("no-permission").replace("&", "§");
		usewebsite = cfg.getBoolean("usewebsite");
		website = cfg.getString("website");
		usebossbar = cfg.getBoolean("usebossbar");
		bossbarspeed = cfg.getLong("bossbarspeed");
		particlespeed = cfg.getInt("particlespeed");
	}
}
