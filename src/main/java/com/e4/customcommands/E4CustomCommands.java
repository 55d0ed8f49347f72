/*
 * Entry point of the plug-in: on enable it builds the configuration, logger, storage and command
 * managers and registers the player listener, and onCommand answers the admin subcommands reload,
 * variables, info, jugador and reset. Other classes reach the managers through the getters, which
 * return null until onEnable has run.
 */
package com.e4.customcommands;

import com.e4.customcommands.commands.CommandManager;
import com.e4.customcommands.commands.CustomCommand;
import com.e4.customcommands.commands.VariableProcessor;
import com.e4.customcommands.config.ConfigManager;
import com.e4.customcommands.listeners.PlayerListener;
import com.e4.customcommands.storage.StorageManager;
import com.e4.customcommands.utils.Logger;
import com.e4.customcommands.utils.PlatformDetector;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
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
        // The config manager and logger must exist before the CommandManager is built, because its
        // constructor loads the commands at once and calls getConfigManager and getPluginLogger.
        configManager = new ConfigManager(this);
        pluginLogger = new Logger(this);
        storageManager = new StorageManager(this);
        storageManager.inicializar();
        commandManager = new CommandManager(this);
        getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
        pluginLogger.info("e4CustomCommands activado");
    }

    /**
     * Comando de administración /e4cc
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Subcommands are matched on all arguments joined by spaces and lowercased, while nombre
        // keeps the last argument as typed; for "reset jugador Steve", accion is "reset jugador
        // steve" and nombre is "Steve".
        String accion = String.join(" ", args).toLowerCase();
        String nombre = args.length > 0 ? args[args.length - 1] : "";

        if (accion.equals("reload")) {
            // The files are reloaded before the commands, because cargarComandos reads the
            // commands file through the config manager.
            configManager.recargar();
            reloadConfig();
            commandManager.cargarComandos();
            sender.sendMessage(configManager.getMensaje("recargado"));
        } else if (accion.equals("variables")) {
            sender.sendMessage(VariableProcessor.obtenerVariablesDisponibles());
        } else if (accion.equals("info")) {
            sender.sendMessage(PlatformDetector.getServerInfo());
        } else if (args.length == 2 && accion.startsWith("jugador ")) {
            String comandos = String.join(", ", storageManager.obtenerComandosEjecutados(nombre));
            sender.sendMessage(configManager.getMensaje("comandos-jugador").replace("{jugador}", nombre).replace("{comandos}", comandos));
        } else if (args.length == 3 && accion.startsWith("reset jugador ")) {
            storageManager.limpiarJugador(nombre);
            // Both the stored record and each loaded command's getPlayersExecuted record are
            // cleared, keyed by the name as typed.
            commandManager.getComandos().forEach(comando -> comando.getPlayersExecuted().remove(nombre));
            sender.sendMessage(configManager.getMensaje("jugador-reiniciado").replace("{jugador}", nombre));
        } else if (args.length == 3 && accion.startsWith("reset comando ")) {
            storageManager.limpiarComando(nombre);
            // The lookup accepts the name or an alias in any case; when nothing matches, only
            // storage is cleared and the confirmation is still sent.
            CustomCommand comando = commandManager.obtenerComando(nombre);
            if (comando != null) {
                comando.getPlayersExecuted().clear();
            }
            sender.sendMessage(configManager.getMensaje("comando-reiniciado").replace("{comando}", nombre));
        } else {
            sender.sendMessage(configManager.getMensaje("uso"));
        }
        // Wrong input gets the uso message instead of a false return.
        return true;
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
