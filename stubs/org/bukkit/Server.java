// Stand-in for the CraftBukkit 1.4.6 server: loads the plug-in as plugin.yml names it, and acts out the lines typed at its console.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import org.bukkit.command.Command;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit declares Server as an interface; this stub is a concrete class that loads one plug-in
 * from plugin.yml and acts out typed console lines.
 */
public class Server {
	private final World world = new World("world");
	private final Map<String, Player> players = new HashMap<>();
	private final List<Entity> numbered = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Map<String, String>> commands;
	public final JavaPlugin plugin;

	public Server(File pluginsFolder) throws Exception {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Map<String, String>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}

	public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
	/**
	 * Exact, case-sensitive lookup among players named in earlier lines, unlike Bukkit, which
	 * matches the start of a name regardless of case.
	 */
	public Player getPlayer(String name) { return players.get(name); }
	public PluginManager getPluginManager() { return pluginManager; }

	private <T extends Entity> T appear(T entity) {
		world.getEntities().add(entity);
		numbered.add(entity);
		return entity;
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, n -> appear(new Player(n, new Location(world, 0, 64, 0))));
	}

	private Location place(String[] words) {
		return new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
	}

	private void show(Entity e) {
		Location l = e.getLocation();
		System.out.println(numbered.indexOf(e) + " " + e.getType().getName() + " " + l.getX() + "," + l.getY() + "," + l.getZ() + "," + l.getWorld().getName());
	}

	public void line(String line) {
		String[] words = line.trim().split(" +");
		try {
			if (words[0].equals("spawn")) {
				show(appear(new LivingEntity(EntityType.valueOf(words[1].toUpperCase()), place(words))));
			} else if (words[0].equals("list")) {
				world.getEntities().forEach(this::show);
			} else if (words[0].equals("kill")) {
				LivingEntity e = (LivingEntity) numbered.get(Integer.parseInt(words[1]));
				e.lastDamageCause = new EntityDamageEvent(EntityDamageEvent.DamageCause.valueOf(words[2].toUpperCase()));
				e.killer = words.length > 3 ? player(words[3]) : null;
				world.getEntities().remove(e);
				pluginManager.callEvent(new EntityDeathEvent(e));
			} else if (words[1].equals("hold")) {
				player(words[0]).itemInHand = new ItemStack(Integer.parseInt(words[2]));
			} else if (words[1].equals("click")) {
				pluginManager.callEvent(new PlayerInteractEntityEvent(player(words[0]), numbered.get(Integer.parseInt(words[2]))));
			} else if (words[1].equals("move")) {
				player(words[0]).teleport(place(words));
			} else if (words[1].startsWith("/")) {
				command(player(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
			} else {
				System.out.println("Unknown line: " + line);
			}
		} catch (Exception e) {
			System.out.println("Error: " + (e.getCause() != null ? e.getCause() : e));
		}
	}

	private void command(Player player, String name, String[] args) {
		Map<String, String> command = commands.get(name);
		if (command == null) {
			player.sendMessage("Unknown command. Type \"help\" for help.");
		} else if (!plugin.onCommand(player, new Command(name), name, args)) {
			// Unlike Bukkit, the usage text is sent as one message and is not split at line
			// breaks.
			player.sendMessage(command.get("usage").replace("<command>", name));
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			server.line(in.nextLine());
		}
		server.plugin.onDisable();
	}
}
