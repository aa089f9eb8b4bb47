// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.inventory.meta.ItemMeta;

import standin.Server.Meta;

public class ItemStack {
    private Meta meta = new Meta();

    /** A copy: a change sticks only once it is set back. */
    public ItemMeta getItemMeta() {
        return meta.copy();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = ((Meta) meta).copy();
        return true;
    }
}
