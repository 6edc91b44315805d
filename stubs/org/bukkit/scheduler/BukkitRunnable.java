// Stand-in for Bukkit's scheduler, run by tick(n).
package org.bukkit.scheduler;

import java.util.*;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	private static final List<BukkitRunnable> tasks = new ArrayList<>();
	private static long now;
	private long next, period;

	public void runTaskLater(JavaPlugin plugin, long delay) { runTaskTimer(plugin, delay, 0); }
	public void cancel() { tasks.remove(this); }

	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		// Delay 0 never runs here, since tick advances first; Bukkit runs it next tick.
		next = now + delay;
		this.period = period;
		tasks.add(this);
	}

	public static void tick(int n) {
		for (int i = 0; i < n; i++) {
			now++;
			for (BukkitRunnable task : new ArrayList<>(tasks)) {
				if (task.next == now) {
					if (task.period == 0) {
						task.cancel();
					}
					task.next += task.period;
					task.run();
				}
			}
		}
	}
}
