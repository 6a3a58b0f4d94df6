/* Stand-in for the Bukkit server API, which no registry here serves: the sounds the plug-in plays. */
package org.bukkit;

public enum Sound {
	BLOCK_NOTE_PLING
}
