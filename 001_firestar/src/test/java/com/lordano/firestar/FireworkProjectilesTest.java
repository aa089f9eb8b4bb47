package com.lordano.firestar;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.FireworkProjectilesJobs;

class FireworkProjectilesTest extends FireworkProjectilesJobs {
    /**
     * The effect a player with no entry gets on joining: a ball with only white, and with flicker
     * and trail left off by the builder.
     */
    static final FireworkEffect WHITE = FireworkEffect.builder().with(FireworkEffect.Type.BALL).withColor(Color.WHITE).build();

    @AfterEach
    void forget() {
        FireworkProjectilesListener.playerFE.clear();
        FireworkProjectilesListener.entities.clear();
    }

    @Test
    void enableWritesDefaultsAndRegistersThem() throws Exception {
        enable(null);
        assertTrue(logged("Firework for player default registered!") && logged("1 succesions, 0 failures.") && logged("Enabled!"));
        assertTrue(Files.readString(config.toPath()).contains("type: BALL\nplayerList:\n- default\n"));
    }

    @Test
    void customFireworkRegistersAndBurstsAndInvalidOneFails() throws Exception {
        // Cat's value is a plain string, not a serialized firework, so it is the one failure
        // logged; the other two playerList entries succeed.
        enable("playerList: [default, Ann, Cat]\nfireworks:\n  Cat: red\n  Ann: {==: Firework, flicker: true, trail: true, type: STAR,"
                + " colors: [{==: Color, RED: 255, GREEN: 0, BLUE: 0}]}\n");
        assertTrue(logged("Player Cat does not have a valid firework.") && logged("2 succesions, 1 failures."));
        // Ann must join and switch on her held item before the throw, or no burst happens.
        toggle(server.join("Ann", at(0)));
        shoot(0.5);
        FireworkEffect red = FireworkEffect.builder().flicker(true).trail(true).with(FireworkEffect.Type.STAR).withColor(Color.fromRGB(0xFF0000)).build();
        // The burst appears where the shot lands, at(5), and carries Ann's red flickering star
        // rather than the white default.
        assertEquals(1, count("Firework bursts at (5.0, 64.0, 0.0)", "[" + red + "]"));
    }

    @Test
    void joinGivesWhiteBallAndReminds() throws Exception {
        enable(null);
        server.join("Bob", at(0));
        assertEquals(WHITE, FireworkProjectilesListener.playerFE.get("Bob"));
        // The new player's effect is also written back to config.yml under fireworks, not just
        // kept in memory.
        assertEquals(WHITE, new FileConfiguration(config).get("fireworks.Bob"));
        assertEquals(List.of("default", "Bob"), new FileConfiguration(config).getStringList("playerList"));
        assertTrue(logged("Display name: Bob. Real name: Bob."));
        assertEquals(1, count("[to Bob] ", "Remember to talk to your server owner about getting a firework!" + ChatColor.WHITE));
    }
}
