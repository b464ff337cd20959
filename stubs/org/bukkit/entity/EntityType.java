// Stand-in for the Bukkit API's EntityType: the mobs the console spawns, and players.
package org.bukkit.entity;

public enum EntityType {
	PIG, COW, SHEEP, CHICKEN, WOLF, OCELOT, PLAYER;

	/**
	 * Bukkit gives null for PLAYER and Ozelot for OCELOT.
	 */
	public String getName() { return name().charAt(0) + name().substring(1).toLowerCase(); }
}
