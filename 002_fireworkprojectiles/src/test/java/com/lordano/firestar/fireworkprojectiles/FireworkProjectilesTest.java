package com.lordano.firestar.fireworkprojectiles;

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
     * A one-element list, the form in which this plug-in stores a new player's firework.
     */
    static final List<FireworkEffect> WHITE = List.of(effect(FireworkEffect.Type.BALL, 0xFFFFFF));
    static final String CONFIG = """
            playerList: [default, Ann, Cat, Dan]
            fireworks:
              Ann:
              - {==: Firework, flicker: false, trail: false, type: STAR, colors: [{==: Color, RED: 255, GREEN: 0, BLUE: 0}]}
              - {==: Firework, flicker: false, trail: false, type: BALL, colors: [{==: Color, RED: 0, GREEN: 0, BLUE: 255}]}
              Cat: red
              Dan:
              - {==: Firework, flicker: false, trail: false, type: BALL, colors: [{==: Color, RED: 255, GREEN: 255, BLUE: 255}]}
            """;

    /**
     * Builds an effect with one colour and with flicker and trail off, so it equals the matching
     * CONFIG entry field by field.
     */
    static FireworkEffect effect(FireworkEffect.Type type, int rgb) {
        return FireworkEffect.builder().flicker(false).trail(false).with(type).withColor(Color.fromRGB(rgb)).build();
    }

    @AfterEach
    void forget() {
        FireworkProjectilesListener.playerFE.clear();
        FireworkProjectilesListener.entities.clear();
    }

    @Test
    void enableWritesDefaultsAndRegistersThem() throws Exception {
        enable(null);
        assertTrue(logged("Firework for player default registered!") && logged("1 succesions, 0 failures.") && logged("Enabled!"));
        // The default entry is saved as a block-style list whose first item is a tagged firework
        // map.
        assertTrue(Files.readString(config.toPath()).contains("  default:\n  - ==: Firework\n"));
    }

    @Test
    void customFireworkBurstsWithAllItsEffectsAndNonListFails() throws Exception {
        enable(CONFIG);
        // Cat's plain string is the one failure; the other three playerList entries, default, Ann
        // and Dan, are the three successes.
        assertTrue(logged("Player Cat does not have a valid firework.") && logged("3 succesions, 1 failures."));
        toggle(server.join("Ann", at(0)));
        shoot(0.5);
        List<FireworkEffect> effects = List.of(effect(FireworkEffect.Type.STAR, 0xFF0000), effect(FireworkEffect.Type.BALL, 0x0000FF));
        // One burst at the hit point, carrying both of Ann's effects in config order.
        assertEquals(1, count("Firework bursts at (5.0, 64.0, 0.0)", effects.toString()));
    }

    @Test
    void joinRemindsOnlyPlayersWithTheWhiteBall() throws Exception {
        enable(CONFIG);
        for (String name : List.of("Ann", "Bob", "Dan")) {
            server.join(name, at(0));
        }
        assertEquals(WHITE, FireworkProjectilesListener.playerFE.get("Bob"));
        assertEquals(WHITE, new FileConfiguration(config).get("fireworks.Bob"));
        // Bob is absent from CONFIG, so he is appended to the end of playerList.
        assertEquals(List.of("default", "Ann", "Cat", "Dan", "Bob"), new FileConfiguration(config).getStringList("playerList"));
        String hint = "Remember to talk to your server owner about getting a custom firework!" + ChatColor.WHITE;
        // Bob, who is new, and Dan, who is configured with exactly the white ball, each get the
        // hint once; Ann, whose firework is custom, gets none.
        assertEquals(List.of(1L, 1L, 0L), List.of(count("[to Bob] ", hint), count("[to Dan] ", hint), count("[to Ann] ", hint)));
    }
}
