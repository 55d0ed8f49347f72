package org.bukkit.block;

/**
 * Stand-in del Block de Bukkit: el mundo simulado es todo llanura
 */
public class Block {
    public Biome getBiome() { return Biome.PLAINS; }
}
