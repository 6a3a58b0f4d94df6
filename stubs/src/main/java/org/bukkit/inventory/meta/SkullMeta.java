/* Stand-in for the Bukkit server API, which no registry here serves: a player head's meta, with the owner whose skin it shows. */
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
	private String owner;

	public String getOwner() { return owner; }

	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}
}
