// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.entity;

public interface LivingEntity extends Entity {
}
