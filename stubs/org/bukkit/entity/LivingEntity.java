// Stand-in for the Bukkit API's LivingEntity: the server sets how it last took damage and who killed it.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageEvent;

public class LivingEntity extends Entity {
	public Player killer;
	public EntityDamageEvent lastDamageCause;

	public LivingEntity(EntityType type, Location location) {
		super(type, location);
	}

	public Player getKiller() { return killer; }
	public EntityDamageEvent getLastDamageCause() { return lastDamageCause; }
}
