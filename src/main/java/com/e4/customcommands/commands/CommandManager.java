/*
 * Holds the custom commands read from the commands file: each top-level section becomes a
 * CustomCommand, and those flagged for the server also get a Bukkit Command whose execute calls
 * back into ejecutarComando. A reload first removes the Command objects put in the server's
 * command map by the previous load, which are tracked in registrados. A run is checked by
 * motivoRechazo, then sends the content and success message with variables filled in for the
 * sender, dispatches the post-commands as the console, and finally records the run in memory, in
 * storage and in the log.
 */
package com.e4.customcommands.commands;

import com.e4.customcommands.E4CustomCommands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Gestor de los comandos personalizados de commands.yml
 */
public class CommandManager {

    private E4CustomCommands plugin;
    private List<CustomCommand> comandos = new ArrayList<>();
    private List<Command> registrados = new ArrayList<>();

    public CommandManager(E4CustomCommands plugin) {
        this.plugin = plugin;
        cargarComandos();
    }

    /**
     * Carga un comando por cada sección de commands.yml
     */
    public void cargarComandos() {
        // Quitar del servidor los comandos de la carga anterior
        plugin.getServer().getCommandMap().getKnownCommands().values().removeAll(registrados);
        // The list is cleared only after the removal above has used it; removing through the map's
        // values view drops every key that points to one of these commands, aliases included.
        registrados.clear();
        comandos.clear();

        YamlConfiguration archivo = plugin.getConfigManager().getCommandsFile();
        // Only top-level keys are command names, and a key whose value is not a section is
        // skipped.
        for (String nombre : archivo.getKeys(false)) {
            ConfigurationSection seccion = archivo.getConfigurationSection(nombre);
            if (seccion != null) {
                CustomCommand comando = new CustomCommand(nombre, seccion);
                comandos.add(comando);
                // A command without this flag stays in the list, where obtenerComando can still
                // find it by name or alias.
                if (comando.isRegisterInServer()) {
                    registrarEnServidor(comando);
                }
                plugin.getPluginLogger().debug("Comando cargado: " + nombre);
            }
        }
    }

    /**
     * Registra el comando en el servidor, con su nombre y sus alias, para que también lo use la consola
     */
    private void registrarEnServidor(CustomCommand comando) {
        // The usage text is "/" plus the name; execute ignores the label and the arguments, so
        // every alias runs the same command with no arguments.
        Command registrado = new Command(comando.getName(), comando.getDescription(), "/" + comando.getName(), comando.getAliases()) {
            @Override
            public boolean execute(CommandSender sender, String etiqueta, String[] args) {
                ejecutarComando(comando.getName(), sender);
                return true;
            }
        };
        plugin.getServer().getCommandMap().register(plugin.getName().toLowerCase(), registrado);
        // Tracked so the next cargarComandos can take it back out of the command map.
        registrados.add(registrado);
    }

    /**
     * Busca un comando por su nombre o uno de sus alias
     */
    public CustomCommand obtenerComando(String nombre) {
        // A linear search in commands-file order: the first command whose name or any alias equals
        // the text, ignoring case, wins, and null is returned when none matches.
        for (CustomCommand comando : comandos) {
            if (comando.getName().equalsIgnoreCase(nombre)
                    || comando.getAliases().stream().anyMatch(nombre::equalsIgnoreCase)) {
                return comando;
            }
        }
        return null;
    }

    /**
     * Ejecuta un comando para un jugador o la consola, si sus restricciones lo permiten
     */
    public void ejecutarComando(String nombre, CommandSender sender) {
        CustomCommand comando = obtenerComando(nombre);

        String motivo = motivoRechazo(comando, sender);
        if (motivo != null) {
            // A command's own error message replaces the messages-file text for every rejection
            // reason. For example, with no own message and reason "en-cooldown", the messages-file
            // text is sent with {segundos} replaced by the sender's remaining cooldown.
            String mensaje = comando.getErrorMessage().isEmpty()
                    ? plugin.getConfigManager().getMensaje(motivo) : comando.getErrorMessage();
            enviar(sender, mensaje.replace("{segundos}", String.valueOf(comando.getRemainingCooldown(sender))));
            return;
        }

        // Empty texts are skipped by enviar, so a command without content or success message sends
        // nothing for them.
        enviar(sender, comando.getContent());
        enviar(sender, comando.getSuccessMessage());
        // Each post-command gets the sender's variables but runs as the console, with the
        // console's permissions, whoever ran the command.
        for (String postComando : comando.getPostCommands()) {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), procesar(postComando, sender));
        }

        // A rejected run has returned before reaching this point, so only successful runs count
        // towards once-per-player, once-per-server and cooldown.
        comando.markExecuted(sender);
        plugin.getStorageManager().registrarEjecucion(sender.getName(), comando.getName());
        plugin.getPluginLogger().comandoEjecutado(sender.getName(), comando.getName());
    }

    /**
     * La clave de messages.yml de la restricción que impide ejecutar el comando, o null si no hay ninguna
     */
    private String motivoRechazo(CustomCommand comando, CommandSender sender) {
        // The sender-type checks and the stored once-per-player check come before canExecute. The
        // checks after it run only when it refuses, and they only pick the message: disabled
        // first, then missing permission, otherwise once-per-server or cooldown depending on that
        // flag.
        boolean esJugador = sender instanceof Player;
        if (comando.isPlayersOnly() && !esJugador) return "solo-jugadores";
        if (comando.isConsoleOnly() && esJugador) return "solo-consola";
        // Keyed by sender.getName(), so the console is tracked under its own name, just like a
        // player.
        if (comando.isOncePerPlayer() && plugin.getStorageManager().yaEjecutado(sender.getName(), comando.getName())) {
            return "ya-ejecutado";
        }
        if (comando.canExecute(sender)) return null;

        if (!comando.isEnabled()) return "comando-desactivado";
        if (comando.isRequiresPermission() && !sender.hasPermission(comando.getPermissionNeeded())) return "sin-permiso";
        return comando.isOncePerServer() ? "una-vez-servidor" : "en-cooldown";
    }

    /**
     * Returns the live list; cargarComandos clears and refills this same object.
     */
    public List<CustomCommand> getComandos() {
        return comandos;
    }

    private void enviar(CommandSender sender, String texto) {
        if (!texto.isEmpty()) {
            sender.sendMessage(procesar(texto, sender));
        }
    }

    private String procesar(String texto, CommandSender sender) {
        // Only a Player gets the player variables; every other sender, the console included, gets
        // the console variant.
        return sender instanceof Player player
                ? VariableProcessor.procesarVariables(texto, player) : VariableProcessor.procesarVariablesConsola(texto);
    }
}
