// Stand-in for the Bukkit API.
package org.bukkit;

public record Color(int asRGB) {
    public static final Color WHITE = fromRGB(0xFFFFFF);

    /**
     * No range check here; Bukkit's fromRGB rejects values wider than 24 bits with
     * IllegalArgumentException.
     */
    public static Color fromRGB(int rgb) {
        return new Color(rgb);
    }

    @Override
    public String toString() {
        return String.format("#%06X", asRGB);
    }
}
