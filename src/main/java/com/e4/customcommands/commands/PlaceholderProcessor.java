/*
 * Thin wrappers over PlaceholderAPI: isPlaceholderAPIAvailable checks whether a plug-in with that
 * name is enabled, and the text is expanded either for a player or, in the console variant, with a
 * null player.
 */
package com.e4.customcommands.commands;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Procesa los placeholders de PlaceholderAPI cuando está instalado
 */
public class PlaceholderProcessor {

    public static boolean isPlaceholderAPIAvailable() {
        return Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI");
    }

    public static String procesarPlaceholders(String texto, Player player) {
        return PlaceholderAPI.setPlaceholders(player, texto);
    }

    public static String procesarPlaceholdersConsola(String texto) {
        // The null player leaves only placeholders that need no player to be filled.
        return PlaceholderAPI.setPlaceholders(null, texto);
    }
}
