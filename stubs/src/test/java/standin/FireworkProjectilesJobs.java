package standin;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The jobs that both plug-ins do alike, run by each plug-in's test through the stand-in server. */
public abstract class FireworkProjectilesJobs {
    /**
     * JUnit makes a new test-class instance per test by default, so server, log and plugin start
     * fresh for each test.
     */
    protected final Server server = new Server();
    protected final List<String> log = new ArrayList<>();
    protected final File config = new File("target/FireworkProjectiles/config.yml");
    protected Plugin plugin;

    protected void enable(String yaml) throws Exception {
        // Removes a file left by an earlier test; with null yaml none is written, so the plug-in
        // starts without a config file.
        config.delete();
        if (yaml != null) {
            config.getParentFile().mkdirs();
            Files.writeString(config.toPath(), yaml);
        }
        // List.add always returns true here, so the filter lets every record through while keeping
        // its raw, unformatted message.
        server.log.setFilter(record -> log.add(record.getMessage()));
        plugin = server.loadPlugin(new File("target/classes"));
        server.enablePlugin(plugin);
    }

    @AfterEach
    void disable() {
        // Null when enable was never called or failed before loading; in disableLogs the plug-in
        // is already disabled, so this is a second disable there.
        if (plugin != null) {
            server.disablePlugin(plugin);
        }
    }

    protected long count(String start, String end) {
        // An empty end matches every line, so count("Firework bursts", "") counts all bursts
        // whatever follows.
        return log.stream().filter(line -> line.startsWith(start) && line.endsWith(end)).count();
    }

    /** Logged once through infoLog, with the console prefix. */
    protected boolean logged(String message) {
        // Exactly one match is required, so a duplicated message fails this just as a missing one
        // does.
        return count("\u001b[0;31;40m[\u001b[1;31;40mF", message + "\u001b[0;0;0m") == 1;
    }

    protected Location at(double x) {
        return new Location(server, x, 64, 0);
    }

    protected void toggle(Player player) throws Exception {
        player.setSneaking(true);
        // The sneaking launch must give back null; sneaking is then cleared so later launches in
        // the test are made without it.
        assertNull(server.launch(at(0.5)));
        player.setSneaking(false);
    }

    protected void shoot(double x) throws Exception {
        server.hit(server.launch(at(x)), at(5));
    }

    @Test
    void disableLogs() throws Exception {
        enable(null);
        server.disablePlugin(plugin);
        assertTrue(logged("Disabled!"));
    }

    @Test
    void sneakingLaunchTogglesMarker() throws Exception {
        enable(null);
        Player ann = server.join("Ann", at(0));
        // getItemMeta hands out a copy, so the lore change only takes effect after setItemMeta;
        // the loop then expects "foo" replaced by the marker alone.
        ItemMeta meta = ann.getItemInHand().getItemMeta();
        meta.setLore(List.of("foo"));
        ann.getItemInHand().setItemMeta(meta);
        for (String lore : List.of(ChatColor.GREEN + "FPEnabled", ChatColor.RED + "FPDisabled", ChatColor.GREEN + "FPEnabled")) {
            toggle(ann);
            assertEquals(List.of(lore), ann.getItemInHand().getItemMeta().getLore());
        }
        // Three toggles give Enabled, Disabled, Enabled, hence two Enabled messages and one
        // Disabled.
        assertEquals(2, count("[to Ann] ", "Fireworks on item Enabled!" + ChatColor.WHITE));
        assertEquals(1, count("[to Ann] ", "Fireworks on item Disabled!" + ChatColor.WHITE));
    }

    @Test
    void enabledThrowBurstsItsShootersFireworkOnce() throws Exception {
        enable(null);
        // Bob joins untoggled at 1.9; the snowball at 0.9 is 0.9 from Ann and 1.0 from Bob, so Ann
        // is the nearer player.
        server.join("Bob", at(1.9));
        toggle(server.join("Ann", at(0)));
        Projectile snowball = server.launch(at(0.9));
        server.hit(snowball, at(5));
        // The second hit on the same snowball must not add a second burst.
        server.hit(snowball, at(5));
        assertEquals(1, count("Firework bursts at (5.0, 64.0, 0.0) with [FireworkEffect[flicker=false, trail=false, colors=[#FFFFFF]", ""));
    }

    @Test
    void throwWithoutEnabledShooterBurstsNothing() throws Exception {
        enable(null);
        Player ann = server.join("Ann", at(0));
        // Ann is not yet enabled here; after the toggle, throws 50, 1.5 and 1 away from her must
        // still burst nothing, as must the last one after she toggles off.
        shoot(0.5);
        toggle(ann);
        shoot(50);
        Projectile nearer = server.launch(at(1.5));
        shoot(1);
        // nearer was launched before shoot(1) but is only hit after it.
        server.hit(nearer, at(5));
        toggle(ann);
        shoot(0.5);
        assertEquals(0, count("Firework bursts", ""));
    }

    @Test
    void messagesReachPlayersAndLog() throws Exception {
        enable(null);
        server.join("Ann", at(0));
        Player bob = server.join("Bob", at(10));
        Class<?> main = plugin.getClass();
        // Each call passes null as the target, so these must be public static methods of the
        // plug-in's main class.
        main.getMethod("broadcast", String.class).invoke(null, "to all");
        main.getMethod("playerMessage", Player.class, String.class).invoke(null, bob, "to Bob");
        main.getMethod("infoLog", String.class).invoke(null, "to log");
        // Both joined players, Ann and Bob, must each get the broadcast once.
        assertEquals(2, count("[to ", "to all" + ChatColor.WHITE));
        assertEquals(1, count("[to Bob] " + ChatColor.DARK_RED + "[" + ChatColor.RED + "F", "to Bob" + ChatColor.WHITE));
        assertTrue(logged("to log"));
    }
}
