// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;

public interface Entity {
    List<Entity> getNearbyEntities(double x, double y, double z);

    UUID getUniqueId();

    Location getLocation();
}
