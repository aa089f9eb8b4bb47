// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Projectile;

public class ProjectileLaunchEvent {
    private final Projectile entity;
    private boolean cancelled;

    public ProjectileLaunchEvent(Projectile entity) {
        this.entity = entity;
    }

    public Projectile getEntity() {
        return entity;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
