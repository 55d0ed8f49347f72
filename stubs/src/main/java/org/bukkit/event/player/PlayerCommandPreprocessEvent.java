package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Stand-in del PlayerCommandPreprocessEvent de Bukkit: un jugador escribe un comando en el chat
 */
public class PlayerCommandPreprocessEvent extends Event {
    private final Player player;
    private final String message;
    private boolean cancelled;

    /**
     * Unlike Bukkit, the message cannot be changed, since there is no setMessage.
     */
    public PlayerCommandPreprocessEvent(Player player, String message) {
        this.player = player;
        this.message = message;
    }

    public Player getPlayer() { return player; }
    public String getMessage() { return message; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
