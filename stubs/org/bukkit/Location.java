// Stand-in for Bukkit's Location; add gives a new one.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;

public record Location(World getWorld, double x, double y, double z) {
	public Location add(double x, double y, double z) { return new Location(getWorld, this.x + x, this.y + y, this.z + z); }
	public Block getBlock() { return new Block(!getWorld.solid().contains(List.of((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)))); }
}
