/* Stand-in for the Bukkit server API, which no registry here serves: a world, known by its identity. */
package org.bukkit;

public class World {
}
