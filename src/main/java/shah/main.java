/*
 * A Bukkit plugin that lets a player claim, or "collar", an entity by right-clicking it with a
 * configured item, then manage it by number through commands. All state lives in the plugin
 * config. Players.<name>.animals counts a player's claims, and Players.<name>.Tamed.<n> holds each
 * pet's entity UUID, home and death record. Tamed.<uuid> maps back from the entity to its owner
 * and number. The interact handler writes both indexes, the death handler uses the reverse index
 * to fill in the death record, and the commands read the per-player entries to find, move or
 * report a pet.
 */
package shah;

import net.minecraft.server.v1_4_6.Item;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener{

	/**
	 * Scratch values for the claim in progress; as instance fields they are shared across calls
	 * and keep only the most recent claim's values.
	 */
	int PlayersAnimals;
	int newAnimals;
	String uniqueID;
	
	/**
	 * Adds defaults for CollarItem (the stick's numeric item id) and MaxAnimals (20); with
	 * copyDefaults on, the final saveConfig writes any missing default into the file and leaves
	 * values already set alone.
	 */
	public void loadConfiguration() {
		getConfig().options().copyDefaults(true);
		saveConfig();
		String path = "CollarItem";
		getConfig().addDefault(path, Item.STICK.id);
		getConfig().options().copyDefaults(true);
		path = "MaxAnimals";
		getConfig().addDefault(path, 20);
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	/**
	 * Builds a Location from text parts, returning null if the world name is not loaded or any
	 * coordinate fails Double.parseDouble; for example ("world", "10.5", "64", "-3") gives that
	 * point in world.
	 */
	public Location parseLocation(String world, String x, String y, String z)
	{
	  World w = getServer().getWorld(world);
	  double xx, yy, zz;

	  if (w == null)
	  {
	    return null;
	  }

	  try
	  {
	    xx = Double.parseDouble(x);
	    yy = Double.parseDouble(y);
	    zz = Double.parseDouble(z);
	  }
	  catch (NumberFormatException nfe)
	  {
	    nfe.printStackTrace();
	    return null;
	  }

	  return new Location(w, xx, yy, zz);
	}
	
	@Override public void onEnable() {
		// The config must be loaded before registering, because both handlers read CollarItem and
		// MaxAnimals.
		loadConfiguration();
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(this, this);
	}
 
	@Override public void onDisable() {
	}

	/**
	 * Every command except collar and collar_help takes the pet number as args[0], which is the n
	 * written by the claim handler. Pets are searched for only among entities in the sender's
	 * current world. Returning false makes Bukkit print the command's usage.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("Only players can use this!");
			return true;
		}
		Player player = (Player) sender;
		if (cmd.getName().equalsIgnoreCase("collar")) {
			
			sender.sendMessage("Type /collar_help for help!");
			
			return true;
		}

		if (cmd.getName().equalsIgnoreCase("collar_help")) {
			
			sender.sendMessage("/collar: Tells you what to do");
			sender.sendMessage("/collar_help: Gives you help");
			sender.sendMessage("/collar_find <ID>: Gives you a status on your animal");
			sender.sendMessage(player.getWorld().getName());
			
			return true;
		}
		
		// Placed after the two argument-free commands so they still work with no arguments.
		if (args.length == 0) {
			return false;
		}
		
		if (cmd.getName().equalsIgnoreCase("collar_bring")) {
			
			for (Entity e : player.getWorld().getEntities())
			{
				// Compares each entity's UUID string with the stored id for this player and
				// number; the first match ends the loop, and no match sends no message.
				if (e.getUniqueId().toString().equals(getConfig().getString("Players." + sender.getName() + ".Tamed." + args[0] + ".id")))
				{
					e.teleport(player.getLocation());
					player.sendMessage("Your pet " + e.getType().getName() + " is brought to you!");
					break;
				}
			}
			
			return true;
		}

		if (cmd.getName().equalsIgnoreCase("collar_send")) {
			
			for (Entity e : player.getWorld().getEntities())
			{
				if (e.getUniqueId().toString().equals(getConfig().getString("Players." + sender.getName() + ".Tamed." + args[0] + ".id")))
				{
					player.teleport(e.getLocation());
					player.sendMessage("You were teleported to your pet " + e.getType().getName());
					break;
				}
			}
			
			return true;
		}
		
		if (cmd.getName().equalsIgnoreCase("collar_sethome")) {
			
			// Stored as one string "x,y,z,world", for example "10.5,64.0,-3.2,world"; collar_home
			// splits it on commas and passes parts[3] as the world.
			getConfig().set("Players." + player.getName() + ".Tamed." + args[0] + ".home", player.getLocation().getX() + "," + player.getLocation().getY() + "," + player.getLocation().getZ() + "," + player.getWorld().getName());
			saveConfig();
			player.sendMessage("Home Set!");
			
			return true;
		}
		
		if (cmd.getName().equalsIgnoreCase("collar_home")) {
			
			String home = getConfig().getString("Players." + player.getName() + ".Tamed." + args[0] + ".home");
			if (home == null)
			{
				player.sendMessage("No home set! Type /collar_sethome " + args[0]);
				return true;
			}
			String[] parts = home.split(",");
			// With the example above, the parts are 10.5, 64.0, -3.2 and world; parseLocation
			// returns null if that world is not loaded.
			Location loc = parseLocation(parts[3], parts[0], parts[1], parts[2]);
			
			for (Entity e : player.getWorld().getEntities())
			{
				if (e.getUniqueId().toString().equals(getConfig().getString("Players." + sender.getName() + ".Tamed." + args[0] + ".id")))
				{
					e.teleport(loc);
					player.sendMessage("Your pet was sent home!");
					return true;
				}
			}
			
			// Reached when no entity in the player's current world has the stored UUID, for
			// example when the pet is in another world.
			player.sendMessage("Something wrong happened!");

			return true;
		}

		if (cmd.getName().equalsIgnoreCase("collar_find")) {
			
			// A death record written by onMobDie is checked before any search for a living entity,
			// so a dead pet is reported as dead.
			if (getConfig().getBoolean("Players." + sender.getName() + ".Tamed." + args[0] + ".killed"))
			{
				player.sendMessage("---------------");
				player.sendMessage("Your pet is DEAD!");
				player.sendMessage("The murderer was " + getConfig().getString("Players." + sender.getName() + ".Tamed." + args[0] + ".killer"));
				player.sendMessage("They died from: " + getConfig().getString("Players." + sender.getName() + ".Tamed." + args[0] + ".howdeath"));
				player.sendMessage("---------------");
				
				return true;
			}
		
			for (Entity e : player.getWorld().getEntities())
			{
				if (e.getUniqueId().toString().equals(getConfig().getString("Players." + sender.getName() + ".Tamed." + args[0] + ".id")))
				{
					player.sendMessage("---------------");
					player.sendMessage("Your pet " + e.getType().getName() + " is alive!");
					player.sendMessage("To teleport them here, type: /collar_bring " + args[0]);
					player.sendMessage("To go to them, type: /collar_send " + args[0]);
					player.sendMessage("---------------");
					return true;
				}
			}
			
			// Returns false, so Bukkit prints the usage, when the pet is neither recorded as dead
			// nor found in this world.
			return false;
		}

		return false;
	}
	
	/**
	 * Turns a damage cause name into a readable phrase for the death record; each if may assign
	 * ret, and when none applies ret stays null.
	 */
	public String dcparse(String type)
	{
		String ret = null;
		
		if (type == "CONTACT")
		{
			ret = "Coming into contact with a harmful block - eg Cactus";
		}
		
		if (type == "ENTITY_ATTACK")
		{
			ret = "Being attacked by a player or another mob";
		}
		
		if (type == "PROJECTILE")
		{
			ret = "Being hit by a projectile such as an arrow";
		}
		
		if (type == "SUFFOCATION")
		{
			ret = "Suffocating";
		}
		
		if (type == "FALL")
		{
			ret = "Falling from too high a distance";
		}
		
		if (type == "FIRE")
		{
			ret = "Burning";
		}
		
		if (type == "FIRE_TICK")
		{
			ret = "Burning";
		}
		
		if (type == "MELTING")
		{
			ret = "Melting";
		}
		
		if (type == "LAVA")
		{
			ret = "Burned to death in lava";
		}
		
		if (type == "DROWNING")
		{
			ret = "Drowning";
		}
		
		if (type == "BLOCK_EXPLOSION")
		{
			ret = "Killed in a TNT Explosion";
		}
		
		if (type == "ENTITY_EXPLOSION")
		{
			ret = "Killed in a Creeper Explosion";
		}
		
		if (type == "VOID")
		{
			ret = "Falling into the void";
		}
		
		if (type == "LIGHTNING")
		{
			ret = "Being Struck by lightning";
		}
		
		if (type == "SUICIDE")
		{
			ret = "Suicide";
		}
		
		if (type == "STARVATION")
		{
			ret = "Starved to death";
		}
		
		if (type == "POISON")
		{
			ret = "Poisoned";
		}
		
		if (type == "MAGIC")
		{
			ret = "Killed by potions/magic";
		}
		
		if (type == "WITHER")
		{
			ret = "Wither killed them";
		}
		
		if (type == "FALLING_BLOCK")
		{
			ret = "Hit by a falling block - eg a falling anvil";
		}
		
		if (type == "CUSTOM")
		{
			ret = "UNKNOWN";
		}
		
		return ret;
	}
	
	/**
	 * Looks up the dead entity's UUID in the Tamed index; entities that were never collared have
	 * no owner entry and are ignored.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onMobDie(EntityDeathEvent evt)
	{
		evt.getEntity().getType().getName();
		
		if (getConfig().getString("Tamed." + evt.getEntity().getUniqueId().toString() + ".owner") != null)
		{
			
			// The owner is messaged only when getPlayer finds an online player with the stored
			// name.
			if (this.getServer().getPlayer(getConfig().getString("Tamed." + evt.getEntity().getUniqueId() + ".owner")) != null)
			{
				this.getServer().getPlayer(getConfig().getString("Tamed." + evt.getEntity().getUniqueId() + ".owner")).sendMessage("Your pet has been killed! Type /collar_find " + getConfig().getInt("Tamed." + evt.getEntity().getUniqueId() + ".id") + " to know more!");
			}
			
			// Both branches write killed, killer and howdeath under the owner's pet number so
			// collar_find can report them. They differ only in the killer value, which is the
			// player's name or a placeholder text.
			if (evt.getEntity().getKiller() instanceof Player)
			{
				evt.getEntity().getKiller().sendMessage("You killed " + getConfig().getString("Tamed." + evt.getEntity().getUniqueId().toString() + ".owner") + "'s pet! How dare you! They have been informed!");
				getConfig().set("Players." + getConfig().getString("Tamed." + evt.getEntity().getUniqueId() + ".owner") + ".Tamed." + getConfig().getString("Tamed." + evt.getEntity().getUniqueId() + ".id") + ".killed", true);
				saveConfig();
				getConfig().set("Players." + getConfig().getString("Tamed." + evt.getEntity().getUniqueId() + ".owner") + ".Tamed." + getConfig().getString("Tamed." + evt.getEntity().getUniqueId() + ".id") + ".killer", evt.getEntity().getKiller().getName());
				saveConfig();
				getConfig().set("Players." + getConfig().getString("Tamed." + evt.getEntity().getUniqueId() + ".owner") + ".Tamed." + getConfig().getString("Tamed." + evt.getEntity().getUniqueId() + ".id") + ".howdeath", dcparse(evt.getEntity().getLastDamageCause().getCause().name()));
				saveConfig();
			}
			else
			{
				
				getConfig().set("Players." + getConfig().getString("Tamed." + evt.getEntity().getUniqueId() + ".owner") + ".Tamed." + getConfig().getString("Tamed." + evt.getEntity().getUniqueId() + ".id") + ".killed", true);
				saveConfig();
				getConfig().set("Players." + getConfig().getString("Tamed." + evt.getEntity().getUniqueId() + ".owner") + ".Tamed." + getConfig().getString("Tamed." + evt.getEntity().getUniqueId() + ".id") + ".killer", " (Could not find direct killer!)");
				saveConfig();
				getConfig().set("Players." + getConfig().getString("Tamed." + evt.getEntity().getUniqueId() + ".owner") + ".Tamed." + getConfig().getString("Tamed." + evt.getEntity().getUniqueId() + ".id") + ".howdeath", dcparse(evt.getEntity().getLastDamageCause().getCause().name()));
				saveConfig();
			}
			
		}
	}
	
	/**
	 * Right-clicking an entity while holding the CollarItem id claims it if it has no owner, and
	 * otherwise reports who owns it.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerInteractEntity(PlayerInteractEntityEvent evt)
	{
		if (evt.getPlayer().getItemInHand().getTypeId() == getConfig().getInt("CollarItem"))
		{
			if (getConfig().getString("Tamed." + evt.getRightClicked().getUniqueId() + ".owner") == null)
			{
				PlayersAnimals = getConfig().getInt("Players." + evt.getPlayer().getName() + ".animals");
				
				// getInt yields 0 for a missing key, so a first-time player gets an explicit
				// animals entry of 0 written and saved.
				if (PlayersAnimals == 0)
				{
					getConfig().set("Players." + evt.getPlayer().getName() + ".animals", 0);
					saveConfig();
					PlayersAnimals = getConfig().getInt("Players." + evt.getPlayer().getName() + ".animals");
				}
				
				// With MaxAnimals 20, a player holding 19 claims gets pet number 20, and at 20 the
				// claim is refused. Numbers come from the running count, so pet n is the player's
				// nth claim.
				if (PlayersAnimals < getConfig().getInt("MaxAnimals"))
				{
					newAnimals = (PlayersAnimals + 1);
					uniqueID = evt.getRightClicked().getUniqueId().toString();
					getConfig().set("Players." + evt.getPlayer().getName() + ".animals", newAnimals);
					saveConfig();
					// Writes the forward entry (player and number to UUID) and then the reverse
					// entries (UUID to owner and number), saving after each set.
					getConfig().set("Players." + evt.getPlayer().getName() + ".Tamed." + (newAnimals) + ".id", uniqueID);
					saveConfig();
					getConfig().set("Tamed." + evt.getRightClicked().getUniqueId() + ".owner", (evt.getPlayer().getName()));
					saveConfig();
					getConfig().set("Tamed." + evt.getRightClicked().getUniqueId() + ".id", newAnimals);
					saveConfig();
				}
				else
				{
					evt.getPlayer().sendMessage("You have the max amount of tamed animals you can get! You can't tame this!");
					return;
				}
				
				evt.getPlayer().sendMessage("Put a collar on the " + evt.getRightClicked().getType().getName() + "!");
			}
			else
			{
				// The owner is compared by player name, the same key used in every Players path.
				if (evt.getPlayer().getName().equals(getConfig().getString("Tamed." + evt.getRightClicked().getUniqueId().toString() + ".owner")))
				{
					evt.getPlayer().sendMessage("This is your animal! Its ID is " + getConfig().getInt("Tamed." + evt.getRightClicked().getUniqueId().toString() + ".id"));
				}
				
				else
				{
					evt.getPlayer().sendMessage("This animal belongs to " + getConfig().getString("Tamed." + evt.getRightClicked().getUniqueId().toString() + ".owner") + "! You can't tame it!");
				}
				
			}
		}
	}
}
