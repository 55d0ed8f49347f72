package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/**
 * Stand-in del Server de Paper: jugadores conectados, plug-ins, mapa de comandos y la consola,
 * que imprime lo que recibe como [Consola] mensaje
 */
public class Server {
    private final Map<String, Player> jugadores = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final CommandMap commandMap = new CommandMap();
    private final ConsoleCommandSender consola = new ConsoleCommandSender() {
        public String getName() { return "CONSOLE"; }
        public void sendMessage(String message) { System.out.println("[Consola] " + message); }
        public boolean hasPermission(String name) { return true; }
    };

    /**
     * El jugador con ese nombre, que entra al servidor si no estaba
     */
    public Player unirJugador(String nombre) { return jugadores.computeIfAbsent(nombre, Player::new); }

    public Collection<? extends Player> getOnlinePlayers() { return jugadores.values(); }
    public int getMaxPlayers() { return 20; }
    public String getVersion() { return "servidor simulado (stand-in de Paper)"; }
    public PluginManager getPluginManager() { return pluginManager; }
    public CommandMap getCommandMap() { return commandMap; }
    public ConsoleCommandSender getConsoleSender() { return consola; }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (commandMap.dispatch(sender, commandLine)) return true;
        sender.sendMessage("Unknown command: " + commandLine);
        return false;
    }
}
