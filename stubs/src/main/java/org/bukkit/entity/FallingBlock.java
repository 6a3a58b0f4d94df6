/* Stand-in for the Bukkit server API, which no registry here serves: a block that falls and lands. */
package org.bukkit.entity;

import org.bukkit.Material;

public class FallingBlock implements Entity {
	private final Material material;

	public FallingBlock(Material material) { this.material = material; }

	public Material getMaterial() { return material; }

	public EntityType getType() { return EntityType.FALLING_BLOCK; }
}
