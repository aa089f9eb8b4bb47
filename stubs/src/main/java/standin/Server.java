// Stand-in for the Minecraft server, not rebuilt here: one world of players and projectiles; what a real
// server shows (player messages, firework bursts) goes to its log.
package standin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements PluginManager, World {
    public final Logger log = Logger.getAnonymousLogger();
    private final List<Entity> entities = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();

    public Server() {
        Bukkit.server = this;
    }

    /** Loads a plug-in jar (or folder of classes) as Bukkit does; its data folder lies beside it. */
    public Plugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(file.getAbsoluteFile().getParentFile(), (String) description.get("name")));
        return plugin;
    }

    /**
     * Neither this nor disablePlugin tracks whether a plug-in is enabled, so repeat calls rerun
     * onEnable or onDisable; Bukkit ignores enabling an enabled plug-in and disabling a disabled
     * one.
     */
    public void enablePlugin(Plugin plugin) {
        plugin.onEnable();
    }

    public void disablePlugin(Plugin plugin) {
        plugin.onDisable();
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    public <E> E callEvent(E event) throws ReflectiveOperationException {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
        return event;
    }

    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        // Always makes a firework whatever class is asked for, so any class Rocket does not
        // implement fails the cast; Bukkit spawns the requested type.
        return clazz.cast(new Rocket(location));
    }

    public List<Player> getOnlinePlayers() {
        return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
    }

    public Player join(String name, Location location) throws ReflectiveOperationException {
        return callEvent(new PlayerJoinEvent(new Human(name, location))).getPlayer();
    }

    /** Launches a projectile from the location; null when a listener cancels the launch. */
    public Projectile launch(Location location) throws ReflectiveOperationException {
        Projectile projectile = new Shot(location);
        if (!callEvent(new ProjectileLaunchEvent(projectile)).isCancelled()) {
            return projectile;
        }
        entities.remove(projectile);
        return null;
    }

    public void hit(Projectile projectile, Location location) throws ReflectiveOperationException {
        ((Body) projectile).location = location;
        callEvent(new ProjectileHitEvent(projectile));
        entities.remove(projectile);
    }

    private class Body implements Entity {
        private final UUID id = UUID.randomUUID();
        Location location;

        Body(Location location) {
            this.location = location;
            entities.add(this);
        }

        public UUID getUniqueId() {
            return id;
        }

        public Location getLocation() {
            return location;
        }

        /** The other entities within x blocks, in the order they came, as Bukkit sets no order. */
        public List<Entity> getNearbyEntities(double x, double y, double z) {
            // Bukkit searches a box with half-widths x, y and z; this stub ignores y and z and
            // uses a sphere of radius x.
            return entities.stream().filter(entity -> entity != this && entity.getLocation().distance(location) <= x).toList();
        }
    }

    private class Shot extends Body implements Projectile {
        Shot(Location location) {
            super(location);
        }
    }

    private class Human extends Body implements Player {
        private final String name;
        private final ItemStack hand = new ItemStack();
        private boolean sneaking;

        Human(String name, Location location) {
            super(location);
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String getDisplayName() {
            return name;
        }

        public void sendMessage(String message) {
            log.info("[to " + name + "] " + message);
        }

        public boolean isSneaking() {
            return sneaking;
        }

        public void setSneaking(boolean sneak) {
            sneaking = sneak;
        }

        public ItemStack getItemInHand() {
            return hand;
        }
    }

    private class Rocket extends Body implements Firework {
        private Meta meta = new Meta();

        Rocket(Location location) {
            super(location);
        }

        public FireworkMeta getFireworkMeta() {
            return meta.copy();
        }

        public void setFireworkMeta(FireworkMeta meta) {
            this.meta = ((Meta) meta).copy();
        }

        public void detonate() {
            log.info("Firework bursts at " + location + " with " + meta.effects);
            entities.remove(this);
        }
    }

    public static class Meta implements FireworkMeta {
        private List<String> lore;
        private final List<FireworkEffect> effects = new ArrayList<>();

        public Meta copy() {
            Meta copy = new Meta();
            copy.setLore(lore);
            copy.addEffects(effects);
            return copy;
        }

        public List<String> getLore() {
            return lore;
        }

        public void setLore(List<String> lore) {
            this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
        }

        public boolean hasLore() {
            return lore != null;
        }

        public void addEffect(FireworkEffect effect) {
            effects.add(effect);
        }

        public void addEffects(Iterable<FireworkEffect> effects) {
            effects.forEach(this.effects::add);
        }
    }
}
