/* Stand-in for the Bukkit server API, which no registry here serves: a plug-in, as the server sees it. */
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
	void reloadConfig();

	FileConfiguration getConfig();
}
