// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public class Player implements CommandSender {
	public boolean op, sneaking, flying, online = true;
	public GameMode gameMode;
	public Location location;
	public Vector velocity = new Vector(0);
	public final List<String> messages = new ArrayList<>();

	public boolean isOp() { return op; }
	public boolean isOnline() { return online; }
	public boolean isSneaking() { return sneaking; }
	// Ops hold undeclared permissions
	public boolean hasPermission(String name) { return op; }
	public World getWorld() { return location.getWorld(); }
	public Location getLocation() { return location; }
	public GameMode getGameMode() { return gameMode; }
	public void setGameMode(GameMode mode) { gameMode = mode; }
	public Vector getVelocity() { return velocity; }
	public void setVelocity(Vector velocity) { this.velocity = velocity; }
	/**
	 * Sets the flag unchecked, unlike Bukkit, which throws when enabling flight for a player not
	 * allowed to fly.
	 */
	public void setFlying(boolean value) { flying = value; }

	// A null message shows nothing
	public void sendMessage(String message) {
		if (message != null) {
			messages.add(message);
		}
	}
}
