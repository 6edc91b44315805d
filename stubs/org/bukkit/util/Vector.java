// Stand-in for Bukkit's Vector.
package org.bukkit.util;

public record Vector(double getY) {
	public Vector setY(double y) { return new Vector(y); }
}
