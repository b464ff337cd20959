// Stand-in for the Bukkit API's Entity.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	private final UUID uniqueId = UUID.randomUUID();
	private final EntityType type;
	private Location location;

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location;
	}

	public UUID getUniqueId() { return uniqueId; }
	public EntityType getType() { return type; }
	public Location getLocation() { return location; }
	public World getWorld() { return location.getWorld(); }
	/**
	 * Returns nothing here, unlike Bukkit's teleport, which returns whether it succeeded.
	 */
	public void teleport(Location location) { this.location = location; }
}
