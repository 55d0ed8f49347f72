package org.bukkit;

/**
 * Stand-in del OfflinePlayer de Bukkit
 */
public interface OfflinePlayer {

    String getName();
}
