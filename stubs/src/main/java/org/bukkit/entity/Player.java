package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in del Player de Paper: un jugador del servidor simulado, recién aparecido en el mundo "world".
 * Lo que recibe se imprime como [jugador] mensaje; un operador tiene todos los permisos.
 */
public class Player implements OfflinePlayer, CommandSender {
    private final String name;
    private final Location location = new Location(new World("world"), 12.5, 64, -30.5);
    private final PlayerInventory inventory = new PlayerInventory();
    private boolean op;

    public Player(String name) { this.name = name; }

    public String getName() { return name; }
    public String getDisplayName() { return name; }
    public World getWorld() { return location.getWorld(); }
    public Location getLocation() { return location; }
    public double getHealth() { return 20; }
    public double getMaxHealth() { return 20; }
    public int getFoodLevel() { return 20; }
    public float getSaturation() { return 5; }
    public int getTotalExperience() { return 0; }
    public int getLevel() { return 0; }
    public float getExp() { return 0; }
    public PlayerInventory getInventory() { return inventory; }
    public boolean isOnline() { return true; }
    public boolean isOp() { return op; }
    public void setOp(boolean value) { op = value; }
    public boolean hasPermission(String name) { return op; }
    public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
}
