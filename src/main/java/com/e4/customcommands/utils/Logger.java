/*
 * Sends plugin log messages to the server console and appends them, with a timestamp, to
 * logs/plugin.log under the plugin's data folder. Each public method tags the message with a level
 * and hands the tagged line to escribirEnArchivo. The configuration flags are read on every call
 * rather than cached.
 */
package com.e4.customcommands.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Sistema de logging del plugin
 */
public class Logger {

    private JavaPlugin plugin;
    private File logFile;
    private DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public Logger(JavaPlugin plugin) {
        this.plugin = plugin;
        this.logFile = new File(plugin.getDataFolder(), "logs/plugin.log");
        // Creating the data folder and its logs subfolder here lets createNewFile succeed later,
        // since it cannot create missing parent folders.
        this.logFile.getParentFile().mkdirs();
    }

    /**
     * Log de información
     */
    public void info(String mensaje) {
        String linea = "[INFO] " + mensaje;
        // The console receives the bare message because its logger already marks the level; only
        // the file line carries the tag.
        plugin.getLogger().info(mensaje);
        escribirEnArchivo(linea);
    }

    /**
     * Log de advertencia
     */
    public void warning(String mensaje) {
        String linea = "[WARNING] " + mensaje;
        plugin.getLogger().warning(mensaje);
        escribirEnArchivo(linea);
    }

    /**
     * Log de error
     */
    public void error(String mensaje) {
        String linea = "[ERROR] " + mensaje;
        plugin.getLogger().severe(mensaje);
        escribirEnArchivo(linea);
    }

    /**
     * Log de debug
     */
    public void debug(String mensaje) {
        String linea = "[DEBUG] " + mensaje;

        // Debug lines reach the console only when this flag is true (false if absent), but still
        // go to the file.
        if (plugin.getConfig().getBoolean("opciones-avanzadas.debug", false)) {
            plugin.getLogger().info("[DEBUG] " + mensaje);
        }

        escribirEnArchivo(linea);
    }

    /**
     * Log de comando ejecutado
     */
    public void comandoEjecutado(String jugador, String comando) {
        // Command records go to the file only, never to the console.
        String linea = "[COMANDO] " + jugador + " ejecutó: " + comando;
        escribirEnArchivo(linea);
    }

    /**
     * Escribe en el archivo de log
     */
    private void escribirEnArchivo(String mensaje) {
        // File logging stays on when the key is missing.
        if (!plugin.getConfig().getBoolean("logging.guardar-archivo", true)) {
            return;
        }

        try {
            // Needed because APPEND alone fails on a missing file; this does nothing when the file
            // exists.
            logFile.createNewFile();
            String linea = "[" + LocalDateTime.now().format(formatter) + "] " + mensaje + "\n";
            Files.write(Paths.get(logFile.toURI()), linea.getBytes(),
                       StandardOpenOption.APPEND);
        } catch (IOException e) {
            // Write failures are reported to the console and swallowed, so logging never throws to
            // callers.
            plugin.getLogger().severe("No se pudo escribir en el archivo de log: " + e.getMessage());
        }
    }
}
