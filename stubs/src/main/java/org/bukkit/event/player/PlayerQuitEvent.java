/* Stand-in for the Bukkit server API, which no registry here serves: a player leaves. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent {
	private final Player player;

	public PlayerQuitEvent(Player player) { this.player = player; }

	public Player getPlayer() { return player; }
}
