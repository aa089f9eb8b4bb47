/*
 * Converts chat colour codes in a message into ANSI console escapes, for text shown on the server
 * console rather than to players.
 */
package com.lordano.firestar.moolib;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.ChatColor;

public class TextUtils {
    /**
     * Each chat code is a distinct two-character sequence that never appears inside an escape, so
     * the order in which the map is walked does not change the result.
     */
    private static final Map<ChatColor, String> ANSI = new EnumMap<ChatColor, String>(ChatColor.class);

    static {
        ANSI.put(ChatColor.DARK_RED, "\u001b[0;31;40m");
        ANSI.put(ChatColor.RED, "\u001b[1;31;40m");
        ANSI.put(ChatColor.GOLD, "\u001b[0;33;40m");
        ANSI.put(ChatColor.YELLOW, "\u001b[1;33;40m");
        ANSI.put(ChatColor.DARK_GREEN, "\u001b[0;32;40m");
        ANSI.put(ChatColor.GREEN, "\u001b[1;32;40m");
        ANSI.put(ChatColor.DARK_AQUA, "\u001b[0;36;40m");
        ANSI.put(ChatColor.AQUA, "\u001b[1;36;40m");
        ANSI.put(ChatColor.DARK_BLUE, "\u001b[0;34;40m");
        ANSI.put(ChatColor.BLUE, "\u001b[1;34;40m");
        ANSI.put(ChatColor.DARK_PURPLE, "\u001b[0;35;40m");
        ANSI.put(ChatColor.LIGHT_PURPLE, "\u001b[1;35;40m");
        // White maps to a reset, so a message ending in white returns the console to its default
        // colours.
        ANSI.put(ChatColor.WHITE, "\u001b[0;0;0m");
    }

    /**
     *
     * Turns each chat colour code into its console (ANSI) form; white resets the console colours.
     * @param message
     * 			String with chat colour codes
     *
     */
    public static String chatToConsole(String message) {
        for (Map.Entry<ChatColor, String> code : ANSI.entrySet()) {
            message = message.replace(code.getKey().toString(), code.getValue());
        }
        return message;
    }
}
