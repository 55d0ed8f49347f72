package org.bukkit.event;

/**
 * Stand-in del Event de Bukkit
 */
public abstract class Event {
}
