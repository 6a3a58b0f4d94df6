/* Stand-in for the Bukkit server API, which no registry here serves: an entity in the world. */
package org.bukkit.entity;

public interface Entity {
	EntityType getType();
}
