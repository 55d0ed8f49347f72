package org.bukkit.inventory;

/**
 * Stand-in del PlayerInventory de Bukkit: 36 casillas, vacías al entrar
 */
public class PlayerInventory {
    private final ItemStack[] items = new ItemStack[36];

    public int getSize() { return items.length; }
    public ItemStack getItem(int index) { return items[index]; }
}
