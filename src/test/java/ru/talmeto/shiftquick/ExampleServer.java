/*
 * Scripts one session: main puts a solid block above the spawn point, loads the plug-in, has a
 * sneaking creative op drop an item, then moves the op into the block and clear above it between
 * ticks, runs the command and prints the op's messages. The tests reuse these helpers and the
 * shared world, plug-in and op.
 */
package ru.talmeto.shiftquick;

import static org.bukkit.scheduler.BukkitRunnable.tick;

import java.util.*;

import org.bukkit.*;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerDropItemEvent;

// Plays the server: an op goes through a block in no-clip, then runs /shiftquick
public class ExampleServer {
	/**
	 * Static, so solid blocks added by one test stay for later ones.
	 */
	static final World world = new World("world", new HashSet<>());
	static ShiftQuickAdvanced plugin;
	static Player op;

	static {
		Bukkit.getWorlds().add(world);
	}

	// Loads the plug-in anew, settings over config.yml
	static void enable(Map<String, Object> settings) throws Exception {
		// Its listeners stay registered; once disabled, callEvent skips their handlers.
		if (plugin != null) {
			plugin.setEnabled(false);
		}
		plugin = (ShiftQuickAdvanced) Bukkit.getPluginManager().loadPlugin();
		// Before setEnabled, so onEnable already sees these values.
		plugin.getConfig().values.putAll(settings);
		plugin.setEnabled(true);
	}

	static Player player(boolean isOp) {
		Player player = new Player();
		player.op = isOp;
		player.sneaking = true;
		player.gameMode = GameMode.CREATIVE;
		player.location = new Location(world, 0, 65, 0);
		return player;
	}

	static boolean drop(Player player) throws Exception {
		PlayerDropItemEvent event = new PlayerDropItemEvent(player);
		Bukkit.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	static void command(Player player) {
		plugin.onCommand(player, new Command("shiftquick"), "shiftquick", null);
	}

	public static void main(String[] args) throws Exception {
		world.solid().add(List.of(0, 66, 0));
		enable(Map.of());
		drop(op = player(true));
		tick(25);
		// No physics: the player is moved into the block, then out
		op.location = op.location.add(0, 1, 0);
		tick(5);
		op.location = op.location.add(0, 2, 0);
		tick(5);
		command(op);
		op.messages.forEach(System.out::println);
	}
}
