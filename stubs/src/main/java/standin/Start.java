// Stand-in for the server's part: enables a plug-in jar; each player joins, switches on the held
// snowballs with a sneaking throw and throws one; then disables it.
package standin;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Start {
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[Server] %5$s%n");
        Server server = new Server();
        Plugin plugin = server.loadPlugin(new File(args[0]));
        server.enablePlugin(plugin);
        for (int i = 1; i < args.length; i++) {
            Player player = server.join(args[i], new Location(server, 10 * i, 64, 0));
            Location hand = new Location(server, 10 * i + 0.5, 64.5, 0);
            player.setSneaking(true);
            server.launch(hand);
            player.setSneaking(false);
            server.hit(server.launch(hand), new Location(server, 10 * i + 5, 64, 0));
        }
        server.disablePlugin(plugin);
    }
}
