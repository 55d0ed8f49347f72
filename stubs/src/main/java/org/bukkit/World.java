package org.bukkit;

/**
 * Stand-in del World de Bukkit: solo su nombre
 */
public class World {
    private final String name;

    public World(String name) { this.name = name; }

    public String getName() { return name; }
}
