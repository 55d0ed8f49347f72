package com.e4.customcommands.commands;

import com.e4.customcommands.E4CustomCommands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Gestor de los comandos personalizados de commands.yml
 */
public class CommandManager {

    private E4CustomCommands plugin;
    private List<CustomCommand> comandos = new ArrayList<>();

    public CommandManager(E4CustomCommands plugin) {
        this.plugin = plugin;
        cargarComandos();
    }

    /**
     * Carga un comando por cada sección de commands.yml
     */
    public void cargarComandos() {
        comandos.clear();
        YamlConfiguration archivo = plugin.getConfigManager().getCommandsFile();
        for (String nombre : archivo.getKeys(false)) {
            ConfigurationSection seccion = archivo.getConfigurationSection(nombre);
            if (seccion != null) {
                comandos.add(new CustomCommand(nombre, seccion));
                plugin.getPluginLogger().debug("Comando cargado: " + nombre);
            }
        }
    }

    /**
     * Busca un comando por su nombre o uno de sus alias
     */
    public CustomCommand obtenerComando(String nombre) {
        for (CustomCommand comando : comandos) {
            if (comando.getName().equalsIgnoreCase(nombre)
                    || comando.getAliases().stream().anyMatch(nombre::equalsIgnoreCase)) {
                return comando;
            }
        }
        return null;
    }

    /**
     * Ejecuta un comando para un jugador
     */
    public void ejecutarComando(String nombre, Player player) {
        CustomCommand comando = obtenerComando(nombre);

        enviar(player, comando.getContent());
        enviar(player, comando.getSuccessMessage());
        for (String postComando : comando.getPostCommands()) {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), VariableProcessor.procesarVariables(postComando, player));
        }

        comando.markExecuted(player);
        plugin.getStorageManager().registrarEjecucion(player.getName(), comando.getName());
        plugin.getPluginLogger().comandoEjecutado(player.getName(), comando.getName());
    }

    private void enviar(Player player, String texto) {
        if (!texto.isEmpty()) {
            player.sendMessage(VariableProcessor.procesarVariables(texto, player));
        }
    }
}
