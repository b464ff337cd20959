/*
 * Runs the Collar plug-in inside the console-driven stub server and checks the text it prints.
 * Each test swaps System.out for a buffer, then builds a fresh Server over a temporary plugins
 * folder, so the plug-in writes its config there and every message can be compared as text. petPig
 * is the shared setup: the pig becomes entity 0, and Steve joins as entity 1 on his first line, so
 * a cow spawned next is entity 2.
 */
package shah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CollarTest {
	@Rule public TemporaryFolder plugins = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream console = System.out;
	private Server server;

	@Before public void start() throws Exception {
		// The buffer is in place before the server is built, so output printed while the plug-in
		// enables also lands in it.
		System.setOut(new PrintStream(out, true));
		server = new Server(plugins.getRoot());
	}

	@After public void stop() {
		System.setOut(console);
	}

	/**
	 * Clears the buffer first, so the result holds only what these lines printed.
	 */
	private String run(String... lines) {
		out.reset();
		for (String line : lines) {
			server.line(line);
		}
		return out.toString();
	}

	private String petPig() {
		return run("spawn pig 5 64 5", "Steve hold 280", "Steve click 0");
	}

	@Test public void startWritesTheDefaults() throws Exception {
		String config = new String(Files.readAllBytes(new File(plugins.getRoot(), "Collar/config.yml").toPath()));
		assertTrue(config.contains("CollarItem: 280") && config.contains("MaxAnimals: 20"));
	}

	@Test public void collarAndHelp() {
		server.plugin.onCommand(new CommandSender() {
			public void sendMessage(String message) { System.out.println(message); }
			public String getName() { return "CONSOLE"; }
		}, new Command("collar"), "collar", new String[0]);
		assertEquals("Only players can use this!\n", out.toString());
		assertEquals("[Steve] Type /collar_help for help!\n", run("Steve /collar"));
		assertTrue(run("Steve /collar_help").contains("[Steve] /collar_find <ID>: Gives you a status on your animal\n[Steve] world\n"));
	}

	@Test public void collaring() {
		assertEquals("0 Pig 5.0,64.0,5.0,world\n[Steve] Put a collar on the Pig!\n", petPig());
		// The second click on the collared cow is expected to report its pet ID, 2.
		assertTrue(run("spawn cow 1 64 1", "Steve click 2", "Steve click 2").endsWith("Its ID is 2\n"));
		assertEquals("[Alex] This animal belongs to Steve! You can't tame it!\n", run("Alex hold 280", "Alex click 0"));
		assertEquals("", run("Steve hold 3", "Steve click 0"));
	}

	@Test public void noMorePetsThanMaxAnimals() {
		server.plugin.getConfig().set("MaxAnimals", 1);
		assertFalse(petPig().contains("max amount"));
		assertTrue(run("spawn cow 1 64 1", "Steve click 2").endsWith("You can't tame this!\n"));
	}

	@Test public void findAliveDeadAndGone() throws Exception {
		petPig();
		assertTrue(run("Steve /collar_find 1").contains("Pig is alive!\n[Steve] To teleport them here, type: /collar_bring 1\n[Steve] To go to them, type: /collar_send 1\n"));
		// The lava death has no killer, so the murderer name is empty and the expected text has
		// two spaces.
		String dead = run("spawn cow 1 64 1", "Steve click 2", "kill 0 lava", "Steve /collar_find 1");
		assertTrue(dead.contains("The murderer was  (Could not find direct killer!)\n[Steve] They died from: Burned to death in lava\n"));
		// A fresh server over the same folder starts a new world, where the cow collared as ID 2
		// no longer exists.
		server = new Server(plugins.getRoot());
		assertEquals("[Steve] /collar_find <ID>\n", run("Steve /collar_find 2"));
	}

	@Test public void bring() {
		petPig();
		assertEquals("[Steve] /collar_bring <ID>\n", run("Steve /collar_bring 9", "Steve /collar_bring"));
		// bring moves the pig, entity 0, to Steve's new spot, 40,70,40.
		assertTrue(run("Steve move 40 70 40", "Steve /collar_bring 1", "list").contains("0 Pig 40.0,70.0,40.0,world"));
	}

	@Test public void send() {
		petPig();
		// send instead moves Steve, entity 1, to the pig at 5,64,5.
		assertTrue(run("Steve /collar_send 1", "list").contains("1 Player 5.0,64.0,5.0,world"));
	}

	@Test public void homeKeptAndSentTo() {
		petPig();
		assertEquals("[Steve] No home set! Type /collar_sethome 1\n", run("Steve /collar_home 1"));
		assertEquals("[Steve] Home Set!\n", run("Steve move 8 64 8", "Steve /collar_sethome 1"));
		// The home is stored as x,y,z,world under the owner's name and pet ID.
		assertEquals("8.0,64.0,8.0,world", server.plugin.getConfig().getString("Players.Steve.Tamed.1.home"));
		assertTrue(run("Steve move 9 9 9", "Steve /collar_home 1", "list").contains("0 Pig 8.0,64.0,8.0,world"));
		assertTrue(run("kill 0 fall", "Steve /collar_home 1").endsWith("[Steve] Something wrong happened!\n"));
	}

	@Test public void deathTellsOwnerAndKiller() {
		petPig();
		assertEquals("[Steve] Your pet has been killed! Type /collar_find 1 to know more!\n[Alex] You killed Steve's pet! How dare you! They have been informed!\n", run("kill 0 entity_attack Alex"));
		assertTrue(run("Steve /collar_find 1").contains("The murderer was Alex\n[Steve] They died from: Being attacked by a player or another mob\n"));
	}

	@Test public void fireAndFireTickAreBothBurning() {
		// The cast is needed because the stub server types the plug-in as JavaPlugin.
		assertEquals("Burning", ((main) server.plugin).dcparse("FIRE"));
		assertEquals("Burning", ((main) server.plugin).dcparse("FIRE_TICK"));
	}
}
