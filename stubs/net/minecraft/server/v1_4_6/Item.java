// Stand-in for the Minecraft 1.4.6 server's item table: only the stick.
package net.minecraft.server.v1_4_6;

public class Item {
	/**
	 * Only the stick; the server defines every item.
	 */
	public static final Item STICK = new Item(280);
	public final int id;

	Item(int id) {
		this.id = id;
	}
}
