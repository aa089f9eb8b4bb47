/*
 * Turns projectiles into firework bursts. On launch the shooter is taken to be the entity nearest
 * the projectile. A sneaking player toggles an on/off lore marker on the held item and the launch
 * is cancelled; a non-sneaking player holding an item marked enabled has the projectile's UUID
 * recorded against their name in entities. When that projectile hits, its owner's effect from
 * playerFE is detonated at the impact point and the entry is removed. Joining players are added to
 * the config's player list and, when missing from playerFE, get a white ball effect.
 */
package com.lordano.firestar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class FireworkProjectilesListener implements Listener {
	/**
	 * Spawns a firework at loc with only fe and detonates it at once, so the burst shows at that
	 * spot instead of flying.
	 */
	public void playFirework(Location loc, FireworkEffect fe) {
		Firework firework = loc.getWorld().spawn(loc, Firework.class);
		FireworkMeta fMeta = firework.getFireworkMeta();
		fMeta.addEffect(fe);
		firework.setFireworkMeta(fMeta);
		firework.detonate();
	}
	/**
	 * Projectile UUID to the shooting player's name; filled on launch, and each entry is removed
	 * on its first hit.
	 */
	public static HashMap<UUID, String> entities = new HashMap<UUID, String>();
	/**
	 * Player name to burst effect; filled from the config at enable and with a default on join.
	 */
	public static HashMap<String, FireworkEffect> playerFE = new HashMap<String, FireworkEffect>();
	//event handlers
	@EventHandler
	public void onPlayerProjectThrow(ProjectileLaunchEvent evt) {
		// Entities within one block on each axis of the projectile; if there are none, the launch
		// is ignored.
		List<Entity> nearby = evt.getEntity().getNearbyEntities(1, 1, 1);
		if (nearby.isEmpty()) {
			return;
		}
		// the shooter is assumed to be the nearest entity to the projectile
		Entity closest = Collections.min(nearby, Comparator.comparingDouble(e -> e.getLocation().distance(evt.getEntity().getLocation())));
		LivingEntity shooter = closest instanceof LivingEntity ? (LivingEntity)closest : null;
		if (shooter != null) {
			if (shooter instanceof Player) {
				Player p = (Player)shooter;

				ItemStack i = p.getItemInHand();
				ItemMeta m = i.getItemMeta();
				List<String> lore = m.getLore();

				// Sneaking turns the throw into a toggle: if no marker, coloured or plain, is in
				// the lore, the lore is replaced by a single plain FPDisabled line, which the loop
				// below flips, so the first sneak-throw on an unmarked item enables it.
				if (p.isSneaking()) {
					if (lore != null && lore.size() >= 1 && (lore.contains(ChatColor.GREEN + "FPEnabled") || lore.contains("FPEnabled") || lore.contains("FPDisabled") || lore.contains(ChatColor.RED + "FPDisabled")) && m.hasLore()) {
						;
					} else {
						lore = new ArrayList<String>();
						lore.add("FPDisabled");
					}
					// Only the first marker line is flipped, and contains matches both plain and
					// coloured forms because the colour code is a prefix; for example, the red
					// FPDisabled line becomes the green FPEnabled line.
					for (String s : lore) {
						if (s.contains("FPDisabled")) {
							lore.set(lore.indexOf(s), ChatColor.GREEN + "FPEnabled");
							FireworkProjectiles.playerMessage(p, "Fireworks on item Enabled!");
							break;
						}
						if (s.contains("FPEnabled")) {
							lore.set(lore.indexOf(s), ChatColor.RED + "FPDisabled");
							FireworkProjectiles.playerMessage(p, "Fireworks on item Disabled!");
							break;
						}
					}
					m.setLore(lore);
					i.setItemMeta(m);
					// Cancelling means a toggle throw launches nothing, so it is never tracked.
					evt.setCancelled(true);
					return;
				}

				i = p.getItemInHand();
				m = i.getItemMeta();
				lore = m.getLore();

				// Only projectiles shot while holding an item marked enabled, coloured or plain, are tracked.
				if (lore == null || !(lore.contains(ChatColor.GREEN + "FPEnabled") || lore.contains("FPEnabled"))) {
					return;
				}

				// A shooter missing from playerFE is still added to the config's player list;
				// playerFE itself is not changed here.
				if (!playerFE.containsKey(p.getName())) {
					List<String> player = new ArrayList<String>();
					player.add(p.getName());
					FireworkProjectiles.addToConfig("playerList", player);
				}
				// Keyed to the player's name, so the effect is looked up by name when the
				// projectile hits.
				entities.put(evt.getEntity().getUniqueId(), p.getName());
			}
		}
	}
	@EventHandler
	public void onHit(ProjectileHitEvent evt) {
		if (entities.containsKey(evt.getEntity().getUniqueId())) {
			// The entry is removed after the burst, so a projectile triggers at most one firework.
			playFirework(evt.getEntity().getLocation(), playerFE.get(entities.get(evt.getEntity().getUniqueId())));
			entities.remove(evt.getEntity().getUniqueId());
		}
	}
	@EventHandler
	public void playerJoin(PlayerJoinEvent evt) {
		Player p = evt.getPlayer();

		FireworkProjectiles.infoLog("Display name: " + p.getDisplayName() + ". Real name: " + p.getName() + ".");

		List<String> player = new ArrayList<String>();
		player.add(p.getName());
		// addToConfig skips names already stored, so rejoining adds no duplicates.
		FireworkProjectiles.addToConfig("playerList", player);

		boolean hasFirework = playerFE.containsKey(p.getName());

		if (!hasFirework) {
			playerFE.put(p.getName(), FireworkEffect.builder().flicker(false).trail(false).with(FireworkEffect.Type.BALL).withColor(Color.WHITE).build());
			// addDefault keeps any effect already in the file at this path, so in that case only
			// the in-memory map gets the white ball.
			FireworkProjectiles.addToConfig("fireworks." + p.getName(), FireworkEffect.builder().flicker(false).trail(false).with(FireworkEffect.Type.BALL).withColor(Color.WHITE).build());

			FireworkProjectiles.playerMessage(p, "Remember to talk to your server owner about getting a firework!");
		}
	}
}
