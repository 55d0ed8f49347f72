package com.e4.customcommands.utils;

import org.bukkit.Bukkit;

/**
 * Utilidad para detectar la plataforma donde corre el plugin
 */
public class PlatformDetector {

    public enum Platform {
        BUKKIT,
        BUNGEECORD,
        UNKNOWN
    }

    /**
     * Null until the first detectPlatform call; afterwards the stored value is returned without
     * loading classes again.
     */
    private static Platform platform = null;

    /**
     * Detecta la plataforma actual
     */
    public static Platform detectPlatform() {
        if (platform != null) {
            return platform;
        }

        // Intentar cargar clases específicas de BungeeCord
        try {
            // Checked before Bukkit, so when both class names load the result is BUNGEECORD.
            Class.forName("net.md_5.bungee.api.ProxyServer");
            platform = Platform.BUNGEECORD;
            return platform;
        } catch (ClassNotFoundException e) {
            // No es BungeeCord
        }

        // Intentar cargar clases específicas de Bukkit
        try {
            Class.forName("org.bukkit.Bukkit");
            platform = Platform.BUKKIT;
            return platform;
        } catch (ClassNotFoundException e) {
            // No es Bukkit
        }

        // UNKNOWN is cached too, so later calls never retry the lookups.
        platform = Platform.UNKNOWN;
        return platform;
    }

    /**
     * Verifica si es Bukkit
     */
    public static boolean isBukkit() {
        return detectPlatform() == Platform.BUKKIT;
    }

    /**
     * Verifica si es BungeeCord
     */
    public static boolean isBungeeCord() {
        return detectPlatform() == Platform.BUNGEECORD;
    }

    /**
     * Obtiene la versión del servidor
     */
    public static String getServerVersion() {
        // Any Exception from Bukkit.getVersion yields "Desconocida" instead of propagating.
        try {
            return Bukkit.getVersion();
        } catch (Exception e) {
            return "Desconocida";
        }
    }

    /**
     * Obtiene información del servidor
     */
    public static String getServerInfo() {
        StringBuilder info = new StringBuilder();

        info.append("Plataforma: ").append(detectPlatform().toString()).append("\n");
        info.append("Versión: ").append(getServerVersion()).append("\n");
        // The last line has no trailing newline.
        info.append("Java: ").append(System.getProperty("java.version"));

        return info.toString();
    }
}
