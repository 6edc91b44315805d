/*
 * A Bukkit plugin that, when a sneaking creative-mode player drops an item, cancels the drop,
 * switches the player to spectator, pushes them upward and schedules a per-player task that later
 * puts them back in creative. onEnable loads the config into fields, schedules a delayed check
 * that disables an enabled plugin named "ShiftQuick" and sets a static flag, then registers this
 * class as the listener. The join handler reads that flag, the drop handler reads the config
 * fields, and the inner task sends the loaded off-message.
 */
package ru.talmeto.shiftquick;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * ShiftQuick plugin
 */
public class ShiftQuickAdvanced extends JavaPlugin implements Listener {

	// Config
	private boolean perm;
	/**
	 * When false, MESSAGE_ON and MESSAGE_OFF are never loaded and stay null.
	 */
	private boolean messages;
	private boolean multiworld;
	/**
	 * Assigned only when multiworld is true, and read only then because of the short-circuit check
	 * in the drop handler.
	 */
	private List<String> worlds;

	// Messages
	private String MESSAGE_ON;
	private String MESSAGE_OFF;
	private String MESSAGE_WORLD_DISABLED;

	/**
	 * Static, set by the delayed check in onEnable and read on each join.
	 */
	private static boolean redundantInstall;

	@Override
	public void onEnable() {
		// Loading config
		loadConfig();

		// Runs 30 ticks after enabling, so it sees the other plugin's state at that later point
		// rather than at this plugin's own startup.
		new BukkitRunnable() {
			public void run() {
				if (Bukkit.getPluginManager().getPlugin("ShiftQuick") != null) {
					if (Bukkit.getPluginManager().getPlugin("ShiftQuick").isEnabled()) {
						getLogger().log(Level.SEVERE, "You have installed both versions of ShiftQuick.");
						getLogger().log(Level.SEVERE, "Installing QuickShift with QuickShift Advanced is redundant");
						getLogger().log(Level.SEVERE, "ShiftQuick Advanced will take priority.");
						Bukkit.getPluginManager().disablePlugin(Bukkit.getPluginManager().getPlugin("ShiftQuick"));
						redundantInstall = true;
					}
				}
			}
		}.runTaskLater(this, 30L);

		// Register events
		Bukkit.getPluginManager().registerEvents(this, this);
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onOpJoin(PlayerJoinEvent e) {
		// Only operators are warned, and only once the delayed check has already set the flag.
		if (redundantInstall && e.getPlayer().isOp()) {
			e.getPlayer().sendMessage(ChatColor.GRAY + "[" + ChatColor.GOLD +
					"ShiftQuick" + ChatColor.AQUA + "Advanced" + ChatColor.GRAY
					+ "] " + ChatColor.DARK_RED + "Warning! You have installed both versions of plugin ShiftQuick.");
			e.getPlayer().sendMessage(ChatColor.GRAY + "[" + ChatColor.GOLD +
					"ShiftQuick " + ChatColor.AQUA + "Advanced" + ChatColor.GRAY
					+ "] " + ChatColor.YELLOW + "Please, check readme and choose your one");
		}
	}

	/**
	 * Check ShiftQuick
	 */
	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
	public void onShiftQuick(PlayerDropItemEvent e) {
		// Check if player is sneaking and permissions
		if (e.getPlayer().isSneaking() && (!perm || e.getPlayer().hasPermission("shiftquick.use"))) {
			// In a world that is not listed, the world-disabled message is sent even if the player
			// is not in creative.
			if (!multiworld || worlds.contains(e.getPlayer().getWorld().getName())) {
				// Outside creative nothing happens and the drop goes ahead normally.
				if (e.getPlayer().isSneaking() && e.getPlayer().getGameMode() == GameMode.CREATIVE) {
					// Cancelling the drop keeps the item in the player's inventory.
					e.setCancelled(true);

					// Spectator mode lets the player pass through blocks
					e.getPlayer().setGameMode(GameMode.SPECTATOR);

					// Push the player upwards
					e.getPlayer().setVelocity(e.getPlayer().getVelocity().setY(1.61803398875));

					// Message
					e.getPlayer().sendMessage(MESSAGE_ON);

					// Start task
					new ShiftQuickTask(e.getPlayer()).runTaskTimer(this, 25L, 5L);
				}
			} else {
				// Message
				e.getPlayer().sendMessage(MESSAGE_WORLD_DISABLED);
			}
		}
	}

	/**
	 * Plugin config
	 */
	private void loadConfig() {
		saveDefaultConfig();

		// The messages sub-map becomes a nested messages section, so its keys are read below as
		// "messages.enabled" and so on.
		Map<String, Object> defaults = Maps.newHashMap();
		defaults.put("require-permission", true);
		defaults.put("show-messages", true);
		defaults.put("multiworld", false);

		Map<String, String> messages = Maps.newHashMap();
		messages.put("enabled", ChatColor.AQUA + "NoClip Enabled");
		messages.put("disabled", ChatColor.AQUA + "NoClip Disabled");
		messages.put("world_disabled", ChatColor.GOLD + "ShiftQuick" + ChatColor.RED + " is disabled in this world");
		defaults.put("messages", messages);
		// The default world list holds the name of the first loaded world.
		defaults.put("worlds", Lists.newArrayList(Bukkit.getWorlds().get(0).getName()));

		// Updating config
		getConfig().addDefaults(defaults);
		saveConfig();

		perm = getConfig().getBoolean("require-permission", false);
		this.messages = getConfig().getBoolean("show-messages", false);
		multiworld = getConfig().getBoolean("multiworld", false);
		// Loaded whatever show-messages is set to, because the drop handler always sends it.
		MESSAGE_WORLD_DISABLED = parseColors(getConfig().getString("messages.world_disabled"));
		if (this.messages) {
			MESSAGE_ON = parseColors(getConfig().getString("messages.enabled"));
			MESSAGE_OFF = parseColors(getConfig().getString("messages.disabled"));
		}
		if (multiworld) {
			worlds = getConfig().getStringList("worlds");
		}
	}

	/**
	 * Null or empty strings come back unchanged; only lines containing '&' are translated, so
	 * "&cHi" becomes red "Hi".
	 */
	private String parseColors(String line) {
		if (line != null && line.length() != 0) {
			if (line.contains("&")) {
				return ChatColor.translateAlternateColorCodes('&', line);
			}
		}

		return line;
	}

	/**
	 * Plugin info
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("shiftquick")) {
			sender.sendMessage(ChatColor.GOLD + " ShiftClick " + ChatColor.AQUA + "Advanced " + ChatColor.GREEN
					+ this.getDescription().getVersion());
			sender.sendMessage(ChatColor.GOLD + " - Permissions: " + (perm ? (ChatColor.GREEN + "ON") : (ChatColor.RED + "OFF")));
			sender.sendMessage(ChatColor.GOLD + " - Messages: " + (messages ? (ChatColor.GREEN + "ON") : (ChatColor.RED + "OFF")));
			sender.sendMessage(ChatColor.GOLD + " - MultiWorld: " + (multiworld ? (ChatColor.GREEN + "ON") : (ChatColor.RED + "OFF")));
		}
		// Returns true for every command, so Bukkit never prints the usage text.
		return true;
	}

	/**
	 * One instance is started per activation; it first runs 25 ticks later and then every 5 ticks.
	 */
	class ShiftQuickTask extends BukkitRunnable {

		private Player player;
		/**
		 * Set the first time the player is found inside a block and never reset.
		 */
		private boolean collided;
		private int time;

		/**
		 * Task for a player in no-clip mode
		 * 
		 * @param player
		 */
		public ShiftQuickTask(Player player) {
			this.player = player;
			this.time = 0;
		}

		/**
		 * Returns the player to creative mode once
		 * he is out of blocks again or near the ground
		 */
		public void run() {
			// Counts runs: run 16, the first with time > 15, happens 25 + 15 × 5 = 100 ticks after
			// the start.
			time++;

			// An offline player's task is cancelled without restoring creative mode.
			if (!player.isOnline()) {
				this.cancel();
				return;
			}
			if (isFree()) {
				// Player is not inside a block
				if (collided) {
					// Was inside blocks before
					stop();

					// Switching to creative follows in stop(), and flying is then set so the
					// player stays in the air after leaving the blocks.
					player.setFlying(true);
				} else if (time > 15) {
					// Pending for land
					if (!player.getLocation().add(0, -3, 0).getBlock().isEmpty()) {
						// A player who never entered a block is returned only once the block three
						// below their feet is not empty; until then the task keeps running.
						stop();
					}
				}
			} else {
				// Collided
				collided = true;
			}
		}

		private void stop() {
			player.sendMessage(MESSAGE_OFF);
			player.setGameMode(GameMode.CREATIVE);
			this.cancel();
		}

		private boolean isFree() {
			// Free means both the block at the player's feet and the block below it are empty.
			return (player.getLocation().getBlock().isEmpty() && player.getLocation().add(0, -1, 0).getBlock().isEmpty());
		}
	}
}
