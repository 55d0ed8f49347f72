package org.bukkit.command;

/**
 * Stand-in del ConsoleCommandSender de Bukkit
 */
public interface ConsoleCommandSender extends CommandSender {
}
