// Stand-in for the Bukkit API's World: a name and the entities living in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.Entity;

public class World {
	private final String name;
	private final List<Entity> entities = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() { return name; }
	/**
	 * The live list the server edits; CraftBukkit returns a copy.
	 */
	public List<Entity> getEntities() { return entities; }
}
