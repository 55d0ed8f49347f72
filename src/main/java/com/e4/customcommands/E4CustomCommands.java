package com.e4.customcommands;

import com.e4.customcommands.commands.CommandManager;
import com.e4.customcommands.config.ConfigManager;
import com.e4.customcommands.listeners.PlayerListener;
import com.e4.customcommands.storage.StorageManager;
import com.e4.customcommands.utils.Logger;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Clase principal del plugin e4CustomCommands
 */
public class E4CustomCommands extends JavaPlugin {

    private ConfigManager configManager;
    private Logger pluginLogger;
    private StorageManager storageManager;
    private CommandManager commandManager;

    @Override
    public void onEnable() {
        configManager = new ConfigManager(this);
        pluginLogger = new Logger(this);
        storageManager = new StorageManager(this);
        storageManager.inicializar();
        commandManager = new CommandManager(this);
        getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
        pluginLogger.info("e4CustomCommands activado");
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public Logger getPluginLogger() {
        return pluginLogger;
    }

    public StorageManager getStorageManager() {
        return storageManager;
    }

    public CommandManager getCommandManager() {
        return commandManager;
    }
}
