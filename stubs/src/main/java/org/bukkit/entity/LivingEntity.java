// Stand-in for the Bukkit API.
package org.bukkit.entity;

public interface LivingEntity extends Entity {
}
