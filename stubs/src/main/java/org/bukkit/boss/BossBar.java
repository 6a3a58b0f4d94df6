/* Stand-in for the Bukkit server API, which no registry here serves: a boss bar, shown to the players added to it. */
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class BossBar {
	private final List<Player> players = new ArrayList<Player>();
	private String title;
	private double progress = 1.0;

	public BossBar(String title) { this.title = title; }

	public String getTitle() { return title; }

	public void setTitle(String title) { this.title = title; }

	public double getProgress() { return progress; }

	public void setProgress(double progress) { this.progress = progress; }

	public void addPlayer(Player player) {
		players.add(player);
		player.print("boss bar shown: " + title);
	}

	public void removePlayer(Player player) {
		if (players.remove(player))
			player.print("boss bar removed: " + title);
	}
}
