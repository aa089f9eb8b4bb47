package com.lordano.firestar;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Server;

class FireworkProjectilesTest {
    static final FireworkEffect WHITE = FireworkEffect.builder().with(FireworkEffect.Type.BALL).withColor(Color.fromRGB(0xFFFFFF)).build();
    final Server server = new Server();
    final List<String> log = new ArrayList<>();
    final File config = new File("target/FireworkProjectiles/config.yml");
    Plugin plugin;

    void enable(String yaml) throws Exception {
        config.delete();
        if (yaml != null) {
            config.getParentFile().mkdirs();
            Files.writeString(config.toPath(), yaml);
        }
        server.log.setFilter(record -> log.add(record.getMessage()));
        plugin = server.loadPlugin(new File("target/classes"));
        server.enablePlugin(plugin);
    }

    @AfterEach
    void disable() {
        server.disablePlugin(plugin);
        FireworkProjectilesListener.playerFE.clear();
    }

    long count(String start, String end) {
        return log.stream().filter(line -> line.startsWith(start) && line.endsWith(end)).count();
    }

    boolean logged(String message) {
        return count("\u001b[0;31;40m[", message + "\u001b[0;0;0m") == 1;
    }

    Location at(double x) {
        return new Location(server, x, 64, 0);
    }

    void toggle(Player player) throws Exception {
        player.setSneaking(true);
        assertNull(server.launch(at(0.5)));
        player.setSneaking(false);
    }

    void shoot(double x) throws Exception {
        server.hit(server.launch(at(x)), at(5));
    }

    @Test
    void enableWritesDefaultsAndRegistersThem() throws Exception {
        enable(null);
        assertTrue(logged("Firework for player default registered!") && logged("1 succesions, 0 failures.") && logged("Enabled!"));
        assertTrue(Files.readString(config.toPath()).contains("type: BALL\nplayerList:\n- default\n"));
    }

    @Test
    void customFireworkRegistersAndBurstsAndInvalidOneFails() throws Exception {
        enable("playerList: [default, Ann, Cat]\nfireworks:\n  Cat: red\n  Ann: {==: Firework, flicker: true, trail: true, type: STAR,"
                + " colors: [{==: Color, RED: 255, GREEN: 0, BLUE: 0}]}\n");
        assertTrue(logged("Player Cat does not have a valid firework.") && logged("2 succesions, 1 failures."));
        toggle(server.join("Ann", at(0)));
        shoot(0.5);
        FireworkEffect red = FireworkEffect.builder().flicker(true).trail(true).with(FireworkEffect.Type.STAR).withColor(Color.fromRGB(0xFF0000)).build();
        assertEquals(1, count("Firework bursts at (5.0, 64.0, 0.0)", "[" + red + "]"));
    }

    @Test
    void disableLogs() throws Exception {
        enable(null);
        server.disablePlugin(plugin);
        assertTrue(logged("Disabled!"));
    }

    @Test
    void joinGivesWhiteBallAndReminds() throws Exception {
        enable(null);
        server.join("Bob", at(0));
        assertEquals(WHITE, FireworkProjectilesListener.playerFE.get("Bob"));
        assertEquals(WHITE, ((JavaPlugin) plugin).getConfig().get("fireworks.Bob"));
        assertTrue(logged("Display name: Bob. Real name: Bob."));
        assertEquals(1, count("[to Bob] ", "Remember to talk to your server owner about getting a firework!" + ChatColor.WHITE));
    }

    @Test
    void sneakingLaunchTogglesMarker() throws Exception {
        enable(null);
        Player ann = server.join("Ann", at(0));
        ItemMeta meta = ann.getItemInHand().getItemMeta();
        meta.setLore(List.of("foo"));
        ann.getItemInHand().setItemMeta(meta);
        for (String lore : List.of(ChatColor.GREEN + "FPEnabled", ChatColor.RED + "FPDisabled", ChatColor.GREEN + "FPEnabled")) {
            toggle(ann);
            assertEquals(List.of(lore), ann.getItemInHand().getItemMeta().getLore());
        }
        assertEquals(2, count("[to Ann] ", "Fireworks on item Enabled!" + ChatColor.WHITE));
        assertEquals(1, count("[to Ann] ", "Fireworks on item Disabled!" + ChatColor.WHITE));
    }

    @Test
    void enabledThrowArmsAndBurstsOnce() throws Exception {
        enable(null);
        toggle(server.join("Ann", at(0)));
        Projectile snowball = server.launch(at(0.5));
        assertEquals("Ann", FireworkProjectilesListener.entities.get(snowball.getUniqueId()));
        server.hit(snowball, at(5));
        server.hit(snowball, at(5));
        assertEquals(1, count("Firework bursts at (5.0, 64.0, 0.0)", "[" + WHITE + "]"));
    }

    @Test
    void throwWithoutEnabledShooterArmsAndBurstsNothing() throws Exception {
        enable(null);
        Player ann = server.join("Ann", at(0));
        shoot(0.5);
        toggle(ann);
        shoot(50);
        Projectile nearer = server.launch(at(1.5));
        shoot(1);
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
        FireworkProjectiles.broadcast("to all");
        FireworkProjectiles.playerMessage(bob, "to Bob");
        FireworkProjectiles.infoLog("to log");
        String prefix = ChatColor.DARK_RED + "[" + ChatColor.RED + "F";
        assertEquals(2, count("[to ", "to all" + ChatColor.WHITE));
        assertEquals(1, count("[to Bob] " + prefix, "to Bob" + ChatColor.WHITE));
        assertTrue(logged("to log"));
    }
}
