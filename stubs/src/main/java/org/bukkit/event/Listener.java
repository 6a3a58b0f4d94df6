/* Stand-in for the Bukkit server API, which no registry here serves: a class whose @EventHandler methods handle events. */
package org.bukkit.event;

public interface Listener {
}
