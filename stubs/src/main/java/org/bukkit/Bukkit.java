/* Stand-in for the Bukkit server API, which no registry here serves: the static door to the one server. */
package org.bukkit;

import java.util.Collection;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	static Server server;

	public static Server getServer() { return server; }

	public static Collection<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }

	public static BukkitScheduler getScheduler() { return server.getScheduler(); }

	public static Inventory createInventory(Object holder, int size, String title) { return new Inventory(size, title); }

	public static BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) { return new BossBar(title); }
}
