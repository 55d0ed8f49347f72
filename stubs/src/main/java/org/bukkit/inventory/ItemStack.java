package org.bukkit.inventory;

/**
 * Stand-in del ItemStack de Bukkit
 */
public class ItemStack {
}
