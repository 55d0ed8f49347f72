package com.e4.customcommands.listeners;

import com.e4.customcommands.E4CustomCommands;
import com.e4.customcommands.commands.CommandManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * Listener de eventos de jugador
 */
public class PlayerListener implements Listener {

    private E4CustomCommands plugin;

    public PlayerListener(E4CustomCommands plugin) {
        this.plugin = plugin;
    }

    /**
     * Detecta comandos personalizados del plugin
     */
    @EventHandler
    public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        String comando = event.getMessage();

        // Obtener nombre del comando sin el slash
        if (comando.startsWith("/")) {
            comando = comando.substring(1);
        }

        String[] partes = comando.split(" ");
        String nombreComando = partes[0].toLowerCase();

        CommandManager commandManager = plugin.getCommandManager();

        // Verificar si es un comando del plugin
        if (commandManager.obtenerComando(nombreComando) != null) {
            commandManager.ejecutarComando(nombreComando, player);
            event.setCancelled(true);
        }
    }
}
