// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public record FireworkEffect(boolean flicker, boolean trail, List<Color> colors, Type type) {
    public enum Type { BALL, BALL_LARGE, STAR, BURST, CREEPER }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean flicker;
        private boolean trail;
        private final List<Color> colors = new ArrayList<>();
        private Type type = Type.BALL;

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        public Builder trail(boolean trail) {
            this.trail = trail;
            return this;
        }

        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        public Builder withColor(Color color) {
            colors.add(color);
            return this;
        }

        /**
         * Builds even when no colour was added, where Bukkit's build fails.
         */
        public FireworkEffect build() {
            return new FireworkEffect(flicker, trail, List.copyOf(colors), type);
        }
    }
}
