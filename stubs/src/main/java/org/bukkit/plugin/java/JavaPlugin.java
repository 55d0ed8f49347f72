package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.Main;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in del JavaPlugin de Bukkit: su nombre viene del plugin.yml del classpath
 * y su carpeta de datos es plugins/<nombre>/ en el directorio de trabajo
 */
public abstract class JavaPlugin implements Plugin {
    private final String name = Main.leerPluginYml().getString("name");
    private final File dataFolder = new File("plugins", name);
    private FileConfiguration config;

    public String getName() { return name; }
    public File getDataFolder() { return dataFolder; }
    public Logger getLogger() { return Logger.getLogger(name); }
    public Server getServer() { return Bukkit.getServer(); }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /**
     * Unlike Bukkit, the config.yml packed with the plug-in is not set as defaults, so keys
     * missing from the file read as absent.
     */
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }

    public void saveResource(String resourcePath, boolean replace) {
        File destino = new File(dataFolder, resourcePath);
        // Unlike Bukkit, which logs a warning, an existing file is skipped silently.
        if (destino.exists() && !replace) return;
        try (InputStream recurso = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
            destino.getParentFile().mkdirs();
            Files.write(destino.toPath(), recurso.readAllBytes());
        } catch (IOException e) {
            getLogger().severe("No se pudo guardar " + resourcePath + ": " + e.getMessage());
        }
    }

    public void onEnable() {}
    public void onDisable() {}

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
