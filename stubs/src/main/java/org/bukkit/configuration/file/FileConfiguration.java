package org.bukkit.configuration.file;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Stand-in de la FileConfiguration de Bukkit
 */
public abstract class FileConfiguration extends ConfigurationSection {
}
