package org.bukkit.command;

/**
 * Stand-in del CommandSender de Bukkit
 */
public interface CommandSender {

    String getName();

    void sendMessage(String message);

    boolean hasPermission(String name);
}
