/* Stand-in for the Bukkit server API, which no registry here serves: a plug-in's main class, with its name, data folder,
 * logger and config. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private File dataFolder;
	private Logger logger;
	private FileConfiguration config;

	/** Called by the server that loads the plug-in, before onEnable. */
	public final void init(final Server server, final String name, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
		this.logger = new Logger(name, null) {
			@Override
			public void log(LogRecord record) { server.print("[" + name + "] " + record.getMessage()); }
		};
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

	public Server getServer() { return server; }

	public Logger getLogger() { return logger; }

	public File getDataFolder() { return dataFolder; }

	/** Copies the jar's config.yml into the data folder, when it has none. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists())
			return;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			dataFolder.mkdirs();
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Reads the data folder's config.yml, with the jar's config.yml for the keys it lacks. */
	public void reloadConfig() {
		File file = new File(dataFolder, "config.yml");
		try (InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			Map<String, Object> values = new HashMap<String, Object>();
			if (file.exists())
				try (InputStream in = new FileInputStream(file)) {
					values = new Yaml().load(in);
				}
			config = new FileConfiguration(values, new Yaml().<Map<String, Object>>load(defaults));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration getConfig() { return config; }
}
