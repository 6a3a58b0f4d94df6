/* Stand-in for the Bukkit server API, which no registry here serves: a player is kicked. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerKickEvent {
	private final Player player;

	public PlayerKickEvent(Player player) { this.player = player; }

	public Player getPlayer() { return player; }
}
