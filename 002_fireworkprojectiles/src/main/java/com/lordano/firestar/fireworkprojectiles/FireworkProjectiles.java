package com.lordano.firestar.fireworkprojectiles;

import com.lordano.firestar.moolib.MooLibPlugin;
import com.lordano.firestar.moolib.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class FireworkProjectiles extends MooLibPlugin {
	/**
	 * Set only in onEnable, so addToConfig throws NullPointerException if called before the plugin
	 * is enabled.
	 */
	private static FileConfiguration config;
	private static FireworkProjectiles plugin;

	@Override
	public void onDisable() {
		infoLog("Disabled!");
	}

	@Override
	public void onEnable() {
		config = this.getConfig();
		plugin = this;
		Bukkit.getPluginManager().registerEvents(new FireworkProjectilesListener(), this);
		hashInit();
		infoLog("Enabled!");
	}

	@SuppressWarnings("unchecked")
	private void hashInit() {
		FileConfiguration config = this.getConfig();
		// Config Initialization
		List<FireworkEffect> defaultFirework = new ArrayList<FireworkEffect>();
		defaultFirework.add(FireworkEffect.builder().flicker(false).trail(false).with(FireworkEffect.Type.BALL)
				.withColor(Color.WHITE).build());
		// addDefault only fills paths missing from the file. copyDefaults(true) copies them into
		// the config so saveConfig writes them out.
		config.addDefault("fireworks.default", defaultFirework);
		List<String> players = new ArrayList<String>();
		players.add("default");
		config.addDefault("playerList", players);
		config.options().copyDefaults(true);
		saveConfig();
		int yes = 0;
		int no = 0;
		// Each listed name is looked up under "fireworks.<name>". The bundled "default" entry
		// registers under the key "default".
		List<String> names = config.getStringList("playerList");
		for (String n : names) {
			Object effect = config.get("fireworks." + n);
			// Only the value's type as a list is checked. Its elements are cast without checking,
			// which is why unchecked warnings are suppressed.
			if (effect instanceof List<?>) {
				FireworkProjectilesListener.playerFE.put(n, (List<FireworkEffect>) effect);
				infoLog("Firework for player " + n + " registered!");
				yes++;
			} else {
				// Names without a list get no playerFE entry and count as failures.
				infoLog("Player " + n + " does not have a valid firework.");
				no++;
			}
		}
		infoLog(Integer.toString(yes) + " succesions, " + Integer.toString(no) + " failures.");
	}

	/**
	 *
	 * Message to server log, will display prefix.
	 * @param message
	 * 			String to be sent to message log
	 *
	 */
	public static void infoLog(String message) {
		Bukkit.getLogger().info(TextUtils.chatToConsole(ChatColor.DARK_RED + "[" + ChatColor.RED + "F" + ChatColor.GOLD + "i" + ChatColor.YELLOW + "r"
				+ ChatColor.DARK_GREEN + "e" + ChatColor.GREEN + "w" + ChatColor.DARK_AQUA + "o" + ChatColor.AQUA
				+ "r" + ChatColor.DARK_BLUE + "k" + ChatColor.BLUE + " Projectiles" + ChatColor.DARK_PURPLE + "] "
				+ ChatColor.LIGHT_PURPLE + message + ChatColor.WHITE));

	}

	/**
	 *
	 * Sends message to specified player, will display prefix.
	 * @param player
	 * 			Player to send the message to
	 * @param message
	 * 			String to be sent to player
	 *
	 */
	public static void playerMessage(Player player, String message) {
		player.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.RED + "F" + ChatColor.GOLD + "i" + ChatColor.YELLOW
				+ "r" + ChatColor.DARK_GREEN + "e" + ChatColor.GREEN + "w" + ChatColor.DARK_AQUA + "o"
				+ ChatColor.AQUA + "r" + ChatColor.DARK_BLUE + "k" + ChatColor.BLUE + " Projectiles"
				+ ChatColor.DARK_PURPLE + "] " + ChatColor.LIGHT_PURPLE + message + ChatColor.WHITE);
	}

	/**
	 *
	 * Broadcasts message to all players, will display prefix.
	 * @param message
	 * 			String to be sent to all players
	 *
	 */
	public static void broadcast(String message) {
		for (Player p : Bukkit.getOnlinePlayers()) {
			p.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.RED + "F" + ChatColor.GOLD + "i" + ChatColor.YELLOW
					+ "r" + ChatColor.DARK_GREEN + "e" + ChatColor.GREEN + "w" + ChatColor.DARK_AQUA + "o"
					+ ChatColor.AQUA + "r" + ChatColor.DARK_BLUE + "k" + ChatColor.BLUE + " Projectiles"
					+ ChatColor.DARK_PURPLE + "] " + ChatColor.LIGHT_PURPLE + message + ChatColor.WHITE);
		}
	}

	/**
	 *
	 * Adds paths to config as defaults, and saves.
	 * You must know which path you are adding to.
	 * @param path
	 * 			Path as String to add to config
	 * @param obj
	 * 			Object to give path (String, List, Integer, etc.)
	 *
	 */
	public static void addToConfig(String path, Object obj) {
		// Defaults only apply where the path is still unset in the config.
		config.addDefault(path, obj);
		config.options().copyDefaults(true);
		plugin.saveConfig();
	}

	/**
	 * Adds the names missing from the list at path to it, and saves.
	 */
	public static void addToConfig(String path, List<String> names) {
		List<String> list = new ArrayList<String>(config.getStringList(path));
		names.removeAll(list);
		list.addAll(names);
		config.set(path, list);
		plugin.saveConfig();
	}
}
