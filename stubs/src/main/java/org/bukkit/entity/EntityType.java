/* Stand-in for the Bukkit server API, which no registry here serves: the kinds of entity. */
package org.bukkit.entity;

public enum EntityType {
	FALLING_BLOCK
}
