package org.bukkit.block;

/**
 * Stand-in del Biome de Bukkit
 */
public enum Biome {
    PLAINS
}
