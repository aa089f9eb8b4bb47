/*
 * Marks projectiles thrown by a player holding an item whose lore carries the enabled tag, and
 * plays that player's stored firework where such a projectile lands. The launch handler records
 * the projectile's UUID against the player's name in entities, and the hit handler reads it back
 * to look up the effects in playerFE. Sneaking while throwing instead toggles the tag on the held
 * item. The join handler adds the player to the config and gives them a default effect if they
 * have none.
 */
package com.lordano.firestar.fireworkprojectiles;

import com.lordano.firestar.moolib.EntityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class FireworkProjectilesListener implements Listener {
    /**
     * Projectile UUID to the thrower's name; added on launch and removed on hit.
     */
    public static HashMap<UUID, String> entities = new HashMap<UUID, String>();
    /**
     * Player name to firework effects; filled from the config at enable and on join.
     */
    public static HashMap<String, List<FireworkEffect>> playerFE = new HashMap<String, List<FireworkEffect>>();

    @EventHandler
    public void onPlayerProjectThrow(ProjectileLaunchEvent evt) {
        // The nearest entity to the launched projectile is taken as its shooter
        List<Entity> nearby = evt.getEntity().getNearbyEntities(1, 1, 1);
        // The nearest entity within one block wins, e.g. entities at 0.4 and 0.9 blocks give the
        // 0.4 one; an empty list gives null, which the instanceof checks then reject.
        Entity closest = nearby.isEmpty() ? null : Collections.min(nearby, Comparator.comparingDouble(e -> e.getLocation().distance(evt.getEntity().getLocation())));
        LivingEntity shooter = closest instanceof LivingEntity ? (LivingEntity) closest : null;
        if (shooter != null && shooter instanceof Player) {
            Player p = (Player) shooter;
            ItemStack i = p.getItemInHand();
            ItemMeta m = i.getItemMeta();
            List<String> lore = m.getLore();
            if (p.isSneaking()) {
                // Null lore short-circuits the first test, so the later contains calls never see
                // null; lore lacking every tag form is replaced by a single plain "FPDisabled",
                // which the loop below then turns on.
                if (!(lore != null && lore.size() >= 1)
                        || !(lore.contains(ChatColor.GREEN + "FPEnabled") || lore.contains("FPEnabled") || lore.contains("FPDisabled") || lore.contains(ChatColor.RED + "FPDisabled"))
                        || !m.hasLore()) {
                    lore = new ArrayList<String>();
                    lore.add("FPDisabled");
                }
                // Matches by contains, so coloured and plain tags both flip; break ensures one
                // toggle per throw.
                for (String s : lore) {
                    if (s.contains("FPDisabled")) {
                        lore.set(lore.indexOf(s), ChatColor.GREEN + "FPEnabled");
                        FireworkProjectiles.playerMessage(p, "Fireworks on item Enabled!");
                        break;
                    } else if (s.contains("FPEnabled")) {
                        lore.set(lore.indexOf(s), ChatColor.RED + "FPDisabled");
                        FireworkProjectiles.playerMessage(p, "Fireworks on item Disabled!");
                        break;
                    }
                }
                m.setLore(lore);
                i.setItemMeta(m);
                // Cancelling keeps the toggle throw from launching anything.
                evt.setCancelled(true);
                return;
            }
            i = p.getItemInHand();
            m = i.getItemMeta();
            lore = m.getLore();
            // Only the green or plain enabled tag lets the throw through; a disabled tag or no
            // lore leaves the projectile untracked.
            if (lore == null || !(lore.contains(ChatColor.GREEN + "FPEnabled") || lore.contains("FPEnabled"))) {
                return;
            }
            // addToConfig appends the name to playerList only if it is not already there.
            if (!playerFE.containsKey(p.getName())) {
                List<String> player = new ArrayList<String>();
                player.add(p.getName());
                FireworkProjectiles.addToConfig("playerList", player);
            }
            entities.put(evt.getEntity().getUniqueId(), p.getName());
            return;
        }
    }

    @EventHandler
    public void onHit(ProjectileHitEvent evt) {
        if (entities.containsKey(evt.getEntity().getUniqueId())) {
            EntityUtils.playFirework(evt.getEntity().getLocation(), playerFE.get(entities.get(evt.getEntity().getUniqueId())));
            // Removing the entry stops a tracked projectile from firing twice and keeps the map
            // from growing.
            entities.remove(evt.getEntity().getUniqueId());
        }
    }

    @EventHandler
    public void playerJoin(PlayerJoinEvent evt) {
        Player p = evt.getPlayer();
        List<String> player = new ArrayList<String>();
        player.add(p.getName());
        FireworkProjectiles.addToConfig("playerList", player);
        boolean hasFirework = playerFE.containsKey(p.getName());
        List<FireworkEffect> defaultEffect = new ArrayList<FireworkEffect>();
        defaultEffect.add(FireworkEffect.builder().flicker(false).trail(false).with(FireworkEffect.Type.BALL).withColor(Color.WHITE).build());
        // New players get the default effect in memory and, under "fireworks." plus their name, as
        // a config default.
        if (!hasFirework) {
            playerFE.put(p.getName(), defaultEffect);
            FireworkProjectiles.addToConfig("fireworks." + p.getName(), defaultEffect);
        }
        // A player whose firework is still the default white ball is told to ask for a custom one.
        if (playerFE.get(p.getName()).equals(defaultEffect)) {
            FireworkProjectiles.playerMessage(p, "Remember to talk to your server owner about getting a custom firework!");
        }
    }
}
