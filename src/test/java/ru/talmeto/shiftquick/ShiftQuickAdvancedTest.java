/*
 * JUnit checks of the plug-in: each test enables a new instance, fires drop or join events or the
 * command, advances the scheduler with tick, then asserts on game mode, flight, velocity or
 * messages. World, plug-in and scheduler clock are static, so blocks and pending tasks from one
 * test carry into the next.
 */
package ru.talmeto.shiftquick;

import static org.bukkit.scheduler.BukkitRunnable.tick;
import static org.junit.Assert.*;
import static ru.talmeto.shiftquick.ExampleServer.*;

import java.util.*;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Test;

public class ShiftQuickAdvancedTest {
	// Enabled before any delayed check
	static final JavaPlugin other = new JavaPlugin() {};

	static {
		// Filed as ShiftQuick so getPlugin finds it; redundantInstall expects the plug-in to have
		// disabled it.
		Bukkit.getPluginManager().plugins.put("ShiftQuick", other);
		other.setEnabled(true);
	}

	@Test
	public void noClipThroughBlock() throws Exception {
		ExampleServer.main(null);
		assertTrue(op.flying && op.gameMode == GameMode.CREATIVE && op.velocity.getY() == 1.61803398875);
		assertEquals(List.of("\u00a7bNoClip Enabled", "\u00a7bNoClip Disabled"), op.messages.subList(0, 2));
	}

	@Test
	public void noClipOffNearGround() throws Exception {
		enable(Map.of());
		// Solid at y 62 with air at 63 and 64, below a player standing at 65.
		world.solid().add(List.of(0, 62, 0));
		Player player = player(true);
		assertTrue(drop(player));
		tick(99);
		assertEquals(GameMode.SPECTATOR, player.gameMode);
		tick(1);
		assertEquals(GameMode.CREATIVE, player.gameMode);
	}

	@Test
	public void refused() throws Exception {
		enable(Map.of());
		Player standing = player(true), survival = player(true);
		// Each player differs from player()'s defaults in one way: not sneaking, survival mode, or
		// not op.
		standing.sneaking = false;
		survival.gameMode = GameMode.SURVIVAL;
		for (Player player : List.of(standing, survival, player(false))) {
			assertFalse(drop(player));
		}
	}

	@Test
	public void settingsFromConfig() throws Exception {
		// The player's world is named world, which is not in the worlds list.
		enable(Map.of("require-permission", false, "show-messages", false, "multiworld", true, "worlds", List.of("nether")));
		Player nonOp = player(false);
		assertFalse(drop(nonOp));
		command(nonOp);
		assertEquals("ShiftQuick is disabled in this world ShiftClick Advanced 1.0 - Permissions: OFF - Messages: OFF - MultiWorld: ON",
				String.join("", nonOp.messages).replaceAll("\u00a7.", ""));
	}

	@Test
	public void redundantInstall() throws Exception {
		enable(Map.of());
		tick(30);
		assertFalse(other.isEnabled());
		Player joiningOp = player(true), nonOp = player(false);
		for (Player player : List.of(joiningOp, nonOp)) {
			Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
		}
		assertEquals(2, joiningOp.messages.size());
		assertTrue(nonOp.messages.isEmpty());
	}
}
