package com.lordano.firestar.moolib;

import java.util.List;

import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

public class EntityUtils {
    /**
     *
     * Spawns one firework carrying every effect at loc and detonates it at once, so it bursts there.
     * @param loc
     * 			Location of the burst
     * @param effects
     * 			Effects of the firework
     *
     */
    public static void playFirework(Location loc, List<FireworkEffect> effects) {
        Firework firework = loc.getWorld().spawn(loc, Firework.class);
        FireworkMeta fMeta = firework.getFireworkMeta();
        fMeta.addEffects(effects);
        firework.setFireworkMeta(fMeta);
        firework.detonate();
    }
}
