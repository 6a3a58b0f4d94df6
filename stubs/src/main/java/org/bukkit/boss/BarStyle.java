/* Stand-in for the Bukkit server API, which no registry here serves: a boss bar's style. */
package org.bukkit.boss;

public enum BarStyle {
	SOLID
}
