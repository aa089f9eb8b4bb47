// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta {
    List<String> getLore();

    void setLore(List<String> lore);

    boolean hasLore();
}
