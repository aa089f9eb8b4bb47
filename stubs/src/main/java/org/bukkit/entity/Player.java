// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Player extends LivingEntity {
    String getName();

    String getDisplayName();

    void sendMessage(String message);

    boolean isSneaking();

    void setSneaking(boolean sneak);

    ItemStack getItemInHand();
}
