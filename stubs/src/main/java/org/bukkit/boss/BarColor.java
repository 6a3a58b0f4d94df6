/* Stand-in for the Bukkit server API, which no registry here serves: a boss bar's colour. */
package org.bukkit.boss;

public enum BarColor {
	PURPLE
}
