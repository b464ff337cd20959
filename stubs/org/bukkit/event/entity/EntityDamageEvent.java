// Stand-in for the Bukkit API's EntityDamageEvent: the cause of the damage.
package org.bukkit.event.entity;

public class EntityDamageEvent {
	public enum DamageCause {
		CONTACT, ENTITY_ATTACK, PROJECTILE, SUFFOCATION, FALL, FIRE, FIRE_TICK, MELTING, LAVA, DROWNING, BLOCK_EXPLOSION,
		ENTITY_EXPLOSION, VOID, LIGHTNING, SUICIDE, STARVATION, POISON, MAGIC, WITHER, FALLING_BLOCK, CUSTOM
	}

	private final DamageCause cause;

	public EntityDamageEvent(DamageCause cause) {
		this.cause = cause;
	}

	public DamageCause getCause() { return cause; }
}
