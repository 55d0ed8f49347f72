package org.bukkit.plugin;

/**
 * Stand-in del Plugin de Bukkit
 */
public interface Plugin {

    String getName();
}
