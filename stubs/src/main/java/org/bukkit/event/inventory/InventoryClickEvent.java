/* Stand-in for the Bukkit server API, which no registry here serves: a player clicks a slot of the view on their
 * screen, numbered from the open menu's first slot on through the player's own inventory. */
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
	private final Player whoClicked;
	private final Inventory inventory;
	private final int rawSlot;
	private boolean cancelled;

	public InventoryClickEvent(Player whoClicked, Inventory inventory, int rawSlot) {
		this.whoClicked = whoClicked;
		this.inventory = inventory;
		this.rawSlot = rawSlot;
	}

	public Player getWhoClicked() { return whoClicked; }

	/** The open menu, wherever the click was. */
	public Inventory getInventory() { return inventory; }

	public Inventory getClickedInventory() { return rawSlot < inventory.getSize() ? inventory : whoClicked.getInventory(); }

	/** The slot in the clicked inventory: below the menu come the player's slots 9 to 35, then the hotbar, 0 to 8. */
	public int getSlot() {
		int below = rawSlot - inventory.getSize();
		return below < 0 ? rawSlot : below < 27 ? below + 9 : below - 27;
	}

	public ItemStack getCurrentItem() { return getClickedInventory().getItem(getSlot()); }

	public boolean isCancelled() { return cancelled; }

	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
