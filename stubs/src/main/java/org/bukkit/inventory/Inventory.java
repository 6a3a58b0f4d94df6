/* Stand-in for the Bukkit server API, which no registry here serves: a titled chest inventory of slots, whose
 * viewers see each slot that changes. */
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class Inventory {
	private final ItemStack[] items;
	private final List<Player> viewers = new ArrayList<Player>();
	private final String title;

	public Inventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public String getName() { return title; }

	public int getSize() { return items.length; }

	public ItemStack getItem(int slot) { return items[slot]; }

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
		for (Player viewer : viewers)
			viewer.print("  " + slot + " changed: " + item);
	}

	public List<Player> getViewers() { return viewers; }
}
