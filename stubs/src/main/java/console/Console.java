/* Stand-in for the host of the Bukkit server API: a console that starts the stand-in server in the working
 * directory, loads the plug-in from plugin.yml, and reads lines from standard input until stop. */
package console;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Console {
	public static void main(String[] args) throws IOException, ReflectiveOperationException {
		Server server = new Server(new File("."));
		server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				run(server, line.trim().split("\\s+"));
			} catch (IllegalStateException e) {
				System.out.println(e.getMessage());
			} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
				System.out.println("Unknown line: " + line);
			}
		}
		server.stop();
	}

	private static void run(Server server, String[] words) {
		switch (words[0]) {
		case "join":
			server.join(words[1], Arrays.copyOfRange(words, 2, words.length));
			break;
		case "move":
			Player player = player(server, words[1]);
			player.teleport(new Location(player.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]),
					Double.parseDouble(words[4])));
			break;
		case "cmd":
			String command = String.join(" ", Arrays.copyOfRange(words, 2, words.length));
			server.dispatchCommand(words[1].equals("console") ? server.console : player(server, words[1]), command);
			break;
		case "click":
			player(server, words[1]).click(Integer.parseInt(words[2]));
			break;
		case "give":
			player(server, words[1]).getInventory().setItem(Integer.parseInt(words[2]), new ItemStack(material(words[3]), 1, (short) 0));
			break;
		case "tick":
			server.tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
			break;
		case "quit":
			server.quit(player(server, words[1]));
			break;
		case "kick":
			server.kick(player(server, words[1]));
			break;
		case "fall":
			server.fall(material(words[1]));
			break;
		default:
			throw new IllegalArgumentException(words[0]);
		}
	}

	private static Player player(Server server, String name) {
		Player player = server.getPlayer(name);
		if (player == null)
			throw new IllegalStateException("Unknown player: " + name);
		return player;
	}

	private static Material material(String name) {
		try {
			return Material.valueOf(name);
		} catch (IllegalArgumentException e) {
			throw new IllegalStateException("Unknown material: " + name);
		}
	}
}
