package com.e4.customcommands.storage;

import com.e4.customcommands.E4CustomCommands;
import com.e4.customcommands.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Gestor de almacenamiento de datos en data.yml
 */
public class StorageManager {

    private E4CustomCommands plugin;
    private Logger logger;
    private File dataFile;
    private YamlConfiguration data;

    public StorageManager(JavaPlugin plugin) {
        this.plugin = (E4CustomCommands) plugin;
        this.logger = this.plugin.getPluginLogger();
        this.dataFile = new File(this.plugin.getDataFolder(), "data.yml");
    }

    /**
     * Inicializa el sistema de almacenamiento
     */
    public void inicializar() {
        if (!dataFile.exists()) {
            try {
                dataFile.createNewFile();
                data = new YamlConfiguration();
                data.set("players", new HashSet<String>());
                data.save(dataFile);
                logger.info("Archivo de datos creado");
            } catch (IOException e) {
                logger.error("Error al crear archivo de datos: " + e.getMessage());
            }
        } else {
            data = YamlConfiguration.loadConfiguration(dataFile);
        }
    }

    /**
     * Registra que un comando fue ejecutado por un jugador
     */
    public void registrarEjecucion(String jugador, String comando) {
        String ruta = "players." + jugador + ".comandos." + comando;
        data.set(ruta, true);
        guardar();
    }

    /**
     * Verifica si un comando fue ejecutado por un jugador
     */
    public boolean yaEjecutado(String jugador, String comando) {
        String ruta = "players." + jugador + ".comandos." + comando;
        return data.getBoolean(ruta, false);
    }

    /**
     * Obtiene todos los comandos ejecutados por un jugador
     */
    public Set<String> obtenerComandosEjecutados(String jugador) {
        String ruta = "players." + jugador + ".comandos";
        if (!data.contains(ruta)) {
            return new HashSet<>();
        }

        return data.getConfigurationSection(ruta).getKeys(false);
    }

    /**
     * Limpia los registros de un comando específico para todos los jugadores
     */
    public void limpiarComando(String comando) {
        // Sin jugadores registrados "players" no es una sección
        ConfigurationSection jugadores = data.getConfigurationSection("players");
        if (jugadores != null) {
            for (String jugador : jugadores.getKeys(false)) {
                data.set("players." + jugador + ".comandos." + comando, null);
            }
        }
        guardar();
    }

    /**
     * Limpia todos los registros de un jugador
     */
    public void limpiarJugador(String jugador) {
        data.set("players." + jugador, null);
        guardar();
    }

    /**
     * Guarda los datos en el archivo
     */
    public void guardar() {
        try {
            data.save(dataFile);
        } catch (IOException e) {
            logger.error("Error al guardar datos: " + e.getMessage());
        }
    }

    /**
     * Obtiene la configuración actual
     */
    public YamlConfiguration getData() {
        return data;
    }
}
