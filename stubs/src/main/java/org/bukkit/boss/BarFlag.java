/* Stand-in for the Bukkit server API, which no registry here serves: a boss bar's flags; the plug-in sets none. */
package org.bukkit.boss;

public enum BarFlag {
}
