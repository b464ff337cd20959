// Stand-in for the Bukkit API's Player: what it is told goes to the console as [NAME] message.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends LivingEntity implements CommandSender {
	private final String name;
	public ItemStack itemInHand = new ItemStack(0);

	public Player(String name, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
	}

	public String getName() { return name; }
	public ItemStack getItemInHand() { return itemInHand; }
	public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
}
