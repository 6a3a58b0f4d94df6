/* Stand-in for the Bukkit server API, which no registry here serves: the server. It loads the plug-in from plugin.yml,
 * keeps the players, fires their events, runs commands and ticks, and prints what players see and hear. */
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	/** Where what players see and hear, and the plug-in's log, are printed. */
	public PrintStream out = System.out;
	public final CommandSender console = new CommandSender() {
		public void sendMessage(String message) { print("[console] " + message); }

		public boolean hasPermission(String node) { return true; }
	};
	private final File folder;
	private final World world = new World();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Map<String, Boolean>> children = new HashMap<String, Map<String, Boolean>>();
	private Map<String, Object> commands;
	private JavaPlugin plugin;

	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	/** Loads the plug-in that plugin.yml on the classpath names, and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load() throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		commands = (Map<String, Object>) description.get("commands");
		Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) description.get("permissions");
		for (Map.Entry<String, Map<String, Object>> permission : permissions.entrySet())
			children.put(permission.getKey(), (Map<String, Boolean>) permission.getValue().get("children"));
		String name = (String) description.get("name");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, name, new File(folder, "plugins/" + name));
		plugin.onEnable();
		return plugin;
	}

	public void stop() { plugin.onDisable(); }

	public PluginManager getPluginManager() { return pluginManager; }

	public BukkitScheduler getScheduler() { return scheduler; }

	public Collection<Player> getOnlinePlayers() { return Collections.unmodifiableCollection(players.values()); }

	public Player getPlayer(String name) { return players.get(name); }

	/** True when a held node is the node, or grants it through its plugin.yml children. */
	public boolean grants(String held, String node) {
		Map<String, Boolean> granted = children.get(held);
		return held.equals(node) || granted != null && Boolean.TRUE.equals(granted.get(node));
	}

	public void print(String line) { out.println(line.replaceAll("§.", "")); }

	public Player join(String name, String... permissions) {
		Player player = new Player(name, new Location(world, 0.5, 64, 0.5), permissions);
		players.put(name, player);
		print(name + " joined");
		return player;
	}

	public void quit(Player player) {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		players.remove(player.getName());
		print(player.getName() + " left");
	}

	public void kick(Player player) {
		pluginManager.callEvent(new PlayerKickEvent(player));
		players.remove(player.getName());
		print(player.getName() + " was kicked");
	}

	/** The sender types /line: a command that plugin.yml declares reaches the plug-in's onCommand. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		if (!commands.containsKey(words[0])) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		return plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++)
			scheduler.tick();
	}

	/** A falling block of this material lands; true when a handler stopped it. */
	public boolean fall(Material material) {
		EntityChangeBlockEvent event = new EntityChangeBlockEvent(new FallingBlock(material));
		pluginManager.callEvent(event);
		print("falling " + material + (event.isCancelled() ? " was stopped" : " landed"));
		return event.isCancelled();
	}
}
