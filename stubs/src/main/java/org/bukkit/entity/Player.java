/* Stand-in for the Bukkit server API, which no registry here serves: a player, who holds permission nodes and
 * has printed what they would see and hear. */
package org.bukkit.entity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {
	private final String name;
	private final Set<String> permissions;
	private Location location;
	private Inventory open;
	private final Inventory inventory = new Inventory(36, "Inventory");

	public Player(String name, Location location, String... permissions) {
		this.name = name;
		this.location = location;
		this.permissions = new HashSet<String>(Arrays.asList(permissions));
	}

	public String getName() { return name; }

	public boolean hasPermission(String node) {
		for (String held : permissions)
			if (Bukkit.getServer().grants(held, node))
				return true;
		return false;
	}

	/** Prints a line of what this player sees or hears. */
	public void print(String line) { Bukkit.getServer().print("[" + name + "] " + line); }

	public void sendMessage(String message) { print("chat: " + message); }

	public Location getLocation() { return location.clone(); }

	public World getWorld() { return location.getWorld(); }

	public void teleport(Location location) { this.location = location; }

	public Inventory getInventory() { return inventory; }

	public void openInventory(Inventory inventory) {
		if (open != null)
			open.getViewers().remove(this);
		open = inventory;
		inventory.getViewers().add(this);
		print("menu opened: " + inventory.getName());
		for (int slot = 0; slot < inventory.getSize(); slot++)
			if (inventory.getItem(slot) != null)
				print("  " + slot + ": " + inventory.getItem(slot));
	}

	public void closeInventory() {
		open.getViewers().remove(this);
		open = null;
		print("menu closed");
	}

	public void updateInventory() {
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) { print("hears " + sound); }

	public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
			double offsetZ, double extra) {
		print("sees " + count + " " + particle + " at " + location);
	}

	/** Clicks a slot of the view on this player's screen, the open menu's slots first and then their own
	 * inventory's; true when the click was cancelled. */
	public boolean click(int slot) {
		if (open == null) {
			print("has no inventory open");
			return false;
		}
		InventoryClickEvent event = new InventoryClickEvent(this, open, slot);
		Bukkit.getServer().getPluginManager().callEvent(event);
		print("click on " + slot + (event.isCancelled() ? " cancelled" : " not cancelled"));
		return event.isCancelled();
	}
}
