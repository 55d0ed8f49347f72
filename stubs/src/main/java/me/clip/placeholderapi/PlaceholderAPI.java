package me.clip.placeholderapi;

import org.bukkit.OfflinePlayer;

/**
 * Stand-in de PlaceholderAPI: solo rellena %player_name%
 */
public class PlaceholderAPI {

    public static String setPlaceholders(OfflinePlayer player, String text) {
        // Unlike PlaceholderAPI, this fills only %player_name%.
        return player == null ? text : text.replace("%player_name%", player.getName());
    }
}
