package com.lordano.firestar.moolib;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Base class of MooLib plug-ins.
 */
public abstract class MooLibPlugin extends JavaPlugin {
}
