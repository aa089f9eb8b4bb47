// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

import standin.Server;

public final class Bukkit {
    /** The stand-in server now running; it puts itself here as it starts. */
    public static Server server;

    public static Logger getLogger() {
        return server.log;
    }

    public static PluginManager getPluginManager() {
        return server;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }
}
