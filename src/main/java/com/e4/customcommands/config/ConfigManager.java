/*
 * Owns the plugin's three YAML files: config, messages and commands. On construction and on each
 * reload it ensures the data folder and a logs subfolder exist. It then copies any missing file
 * from the plugin jar and loads all three into memory. Getters read from these in-memory copies,
 * either raw or through convenience accessors with fixed defaults.
 */
package com.e4.customcommands.config;

import com.e4.customcommands.utils.ColorUtils;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ConfigManager {
    private JavaPlugin plugin;
    private YamlConfiguration config;
    private YamlConfiguration messages;
    private YamlConfiguration commands;
    
    public ConfigManager(JavaPlugin plugin) {
        this.plugin = plugin;
        // Loading happens in the constructor, so an instance is usable right after it is built.
        cargarConfiguraciones();
    }
    
    private void cargarConfiguraciones() {
        // Crear directorios necesarios
        plugin.getDataFolder().mkdirs();
        new File(plugin.getDataFolder(), "logs").mkdirs();
        
        // Cargar config.yml
        File configFile = new File(plugin.getDataFolder(), "config.yml");
        if (!configFile.exists()) {
            // Passing false never overwrites an existing file, and the copy only happens when the
            // file is absent, so user edits survive.
            plugin.saveResource("config.yml", false);
        }
        // Bukkit's loadConfiguration returns an empty configuration instead of throwing when the
        // file cannot be read or parsed.
        config = YamlConfiguration.loadConfiguration(configFile);
        
        // Cargar messages.yml
        File messagesFile = new File(plugin.getDataFolder(), "messages.yml");
        if (!messagesFile.exists()) {
            plugin.saveResource("messages.yml", false);
        }
        messages = YamlConfiguration.loadConfiguration(messagesFile);
        
        // Cargar commands.yml
        File commandsFile = new File(plugin.getDataFolder(), "commands.yml");
        if (!commandsFile.exists()) {
            plugin.saveResource("commands.yml", false);
        }
        commands = YamlConfiguration.loadConfiguration(commandsFile);
    }
    
    /**
     * Reloading replaces all three field objects. References obtained earlier from getConfigFile
     * and the similar getters keep the old contents.
     */
    public void recargar() {
        cargarConfiguraciones();
    }
    
    public String getMensaje(String ruta) {
        // A missing path yields "" before colour translation, so callers never receive null text.
        String mensaje = messages.getString(ruta, "");
        return ColorUtils.translateColors(mensaje);
    }
    
    public Object getConfig(String ruta) {
        // The raw accessors return null for absent paths, unlike the convenience getters below.
        return config.get(ruta);
    }
    
    public Object getComando(String ruta) {
        return commands.get(ruta);
    }
    
    public YamlConfiguration getConfigFile() {
        return config;
    }
    
    public YamlConfiguration getMessagesFile() {
        return messages;
    }
    
    public YamlConfiguration getCommandsFile() {
        return commands;
    }
    
    // Métodos de conveniencia
    public String getIdioma() {
        // Each convenience getter supplies its own default when the key is missing; for example,
        // idioma falls back to "es".
        return config.getString("idioma", "es");
    }
    
    public String getPrefix() {
        return config.getString("prefix", "§8[§be4CustomCommands§8]");
    }
    
    public boolean isEnabled() {
        return config.getBoolean("enabled", true);
    }
    
    public boolean isColorsEnabled() {
        return config.getBoolean("colors-enabled", true);
    }
    
    public String getMainColor() {
        return config.getString("main-color", "§b");
    }
    
    public String getErrorColor() {
        return config.getString("error-color", "§c");
    }
    
    public String getSuccessColor() {
        return config.getString("success-color", "§a");
    }
}
