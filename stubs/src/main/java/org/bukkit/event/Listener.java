package org.bukkit.event;

/**
 * Stand-in del Listener de Bukkit
 */
public interface Listener {
}
