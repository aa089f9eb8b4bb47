/*
 * Bukkit plugin entry point that, on enable, stores the config and the plugin instance in static
 * fields, registers the projectile listener and loads each name in the config's player list into
 * the listener's name-to-effect map. The static helpers send prefixed messages to the console, to
 * one player or to all online players, and let the listener write defaults and list entries back
 * to the config file. Both addToConfig methods dereference the static fields, so they work only
 * after onEnable has run.
 */
package com.lordano.firestar;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class FireworkProjectiles extends JavaPlugin {
	//init
	private static FileConfiguration config;
	/**
	 * Set in onEnable and used by the static addToConfig methods to reach saveConfig.
	 */
	private static FireworkProjectiles plugin;
	@Override
	public void onDisable() {
		infoLog("Disabled!");
	}
	@Override
	public void onEnable() {
		// Both statics are assigned before the listener is registered, because its join and launch
		// handlers call addToConfig, which dereferences them.
		config = getConfig();
		plugin = this;
		Bukkit.getPluginManager().registerEvents(new FireworkProjectilesListener(), this);
		hashInit();
		infoLog("Enabled!");
	}
	private void hashInit() {
		FileConfiguration config = getConfig();
		config.addDefault("fireworks.default", FireworkEffect.builder().flicker(false).trail(false).with(FireworkEffect.Type.BALL).withColor(Color.WHITE).build());
		List<String> players =  new ArrayList<String>();
		players.add("default");
		config.addDefault("playerList", players);
		// copyDefaults puts the defaults into the live config, so saveConfig writes them to disk
		// on first run and leaves values the file already holds.
		config.options().copyDefaults(true);
		saveConfig();
		int yes =  0;
		int no = 0;
		List<String> names = config.getStringList("playerList");
		// A name counts as a failure when its fireworks entry is missing or did not load as a
		// FireworkEffect; "default" is in the list from the defaults above.
		for (String n : names) {
			Object effect = config.get("fireworks." + n);
			if (effect instanceof FireworkEffect) {
				FireworkProjectilesListener.playerFE.put(n,  (FireworkEffect)effect);
				infoLog("Firework for player " + n + " registered!");
				yes++;
			} else {
				infoLog("Player " + n + " does not have a valid firework.");
				no++;
			}
		}
		infoLog(Integer.toString(yes) + " succesions, " + Integer.toString(no) + " failures.");
	}
	public static void infoLog(String message) {
		Bukkit.getLogger().info("\u001b[0;31;40m[\u001b[1;31;40mF\u001b[0;33;40mi\u001b[1;33;40mr\u001b[1;32;40me\u001b[0;32;40mw"
					+ "\u001b[0;36;40mo\u001b[1;36;40mr\u001b[0;34;40mk\u001b[1;34;40m Projectiles\u001b[0;35;40m] \u001b[1;35;40m"
					+ message + "\u001b[0;0;0m");
	}
	public static void playerMessage(Player player, String message) {
		player.sendMessage(ChatColor.DARK_RED 		+ "[" + ChatColor.RED + "F" + ChatColor.GOLD + "i" + ChatColor.YELLOW + "r" + ChatColor.DARK_GREEN + "e" + ChatColor.GREEN + "w" + ChatColor.DARK_AQUA + "o" + ChatColor.AQUA + "r" + ChatColor.DARK_BLUE + "k" + ChatColor.BLUE + " Projectiles" + ChatColor.DARK_PURPLE + "] " 	+ ChatColor.LIGHT_PURPLE + message + ChatColor.WHITE);
	}
	public static void broadcast(String message) {
		for (Player p : Bukkit.getOnlinePlayers())
			p.sendMessage(ChatColor.DARK_RED 		+ "[" + ChatColor.RED + "F" + ChatColor.GOLD + "i" + ChatColor.YELLOW + "r" + ChatColor.DARK_GREEN + "e" + ChatColor.GREEN + "w" + ChatColor.DARK_AQUA + "o" + ChatColor.AQUA + "r" + ChatColor.DARK_BLUE + "k" + ChatColor.BLUE + " Projectiles" + ChatColor.DARK_PURPLE + "] " 	+ ChatColor.LIGHT_PURPLE + message + ChatColor.WHITE);
	}
	/**
	 * Registers a default, copies defaults into the live config and saves it. A value already set
	 * at the path is kept.
	 */
	public static void addToConfig(String path, Object obj) {
		config.addDefault(path, obj);
		config.options().copyDefaults(true);
		plugin.saveConfig();
	}
	/**
	 * Adds the names missing from the list at path to it, and saves.
	 */
	public static void addToConfig(String path, List<String> names) {
		// The stored list is copied before it is extended. removeAll strips every name already
		// stored from the caller's list, changing that list in place, so stored [default] plus
		// names [default, Steve] saves [default, Steve]; duplicates inside names itself are not
		// filtered.
		List<String> list = new ArrayList<String>(config.getStringList(path));
		names.removeAll(list);
		list.addAll(names);
		config.set(path, list);
		plugin.saveConfig();
	}
}
