package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Servidor simulado (stand-in de Paper): carga el plug-in de plugin.yml y lee líneas "<jugador> /<comando>",
 * "op <jugador>" o de consola. Con el argumento PlaceholderAPI tiene también ese plug-in.
 */
public class Main {

    public static YamlConfiguration leerPluginYml() {
        return YamlConfiguration.loadConfiguration(new InputStreamReader(
                Main.class.getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%n");
        Server server = new Server();
        Bukkit.setServer(server);
        if (Arrays.asList(args).contains("PlaceholderAPI")) {
            server.getPluginManager().enablePlugin(() -> "PlaceholderAPI");
        }
        // El comando say del juego, para los post-commands
        server.getCommandMap().register("minecraft", new Command("say") {
            public boolean execute(CommandSender sender, String label, String[] argumentos) {
                String mensaje = "[" + sender.getName() + "] " + String.join(" ", argumentos);
                server.getOnlinePlayers().forEach(jugador -> jugador.sendMessage(mensaje));
                server.getConsoleSender().sendMessage(mensaje);
                return true;
            }
        });

        YamlConfiguration descripcion = leerPluginYml();
        JavaPlugin plugin = (JavaPlugin) Class.forName(descripcion.getString("main")).getConstructor().newInstance();
        ConfigurationSection comandos = descripcion.getConfigurationSection("commands");
        for (String nombre : comandos.getKeys(false)) {
            String permiso = comandos.getString(nombre + ".permission");
            server.getCommandMap().register(plugin.getName(), new Command(nombre) {
                public boolean execute(CommandSender sender, String label, String[] argumentos) {
                    if (permiso == null || sender.hasPermission(permiso)) {
                        return plugin.onCommand(sender, this, label, argumentos);
                    }
                    sender.sendMessage("You do not have permission to use this command.");
                    return true;
                }
            });
        }
        server.getPluginManager().enablePlugin(plugin);

        BufferedReader entrada = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String linea; (linea = entrada.readLine()) != null; ) {
            String[] partes = linea.trim().split(" ", 2);
            if (partes.length == 2 && partes[0].equals("op")) {
                // Unlike a real server, where op is a registered command, op is handled here
                // before the command map.
                server.unirJugador(partes[1]).setOp(true);
                server.getConsoleSender().sendMessage("Made " + partes[1] + " a server operator");
            } else if (partes.length == 2 && partes[1].startsWith("/")) {
                Player jugador = server.unirJugador(partes[0]);
                PlayerCommandPreprocessEvent evento = new PlayerCommandPreprocessEvent(jugador, partes[1]);
                server.getPluginManager().callEvent(evento);
                if (!evento.isCancelled()) server.dispatchCommand(jugador, partes[1].substring(1));
            } else if (!linea.isBlank()) {
                // Unlike a real server, no ServerCommandEvent is fired before a console line is
                // dispatched.
                server.dispatchCommand(server.getConsoleSender(), linea.trim());
            }
        }
        // Unlike a real server, onDisable is called directly and the PluginManager is not asked to
        // disable the plug-in.
        plugin.onDisable();
    }
}
