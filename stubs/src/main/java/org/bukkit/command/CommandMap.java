package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in del CommandMap de Bukkit: cada nombre y alias lleva al primer comando que lo registró
 */
public class CommandMap {

    private final Map<String, Command> knownCommands = new HashMap<>();

    /**
     * Unlike Bukkit, the fallbackPrefix is ignored, so no prefix:name keys are added.
     */
    public boolean register(String fallbackPrefix, Command command) {
        command.getAliases().forEach(alias -> knownCommands.putIfAbsent(alias.toLowerCase(), command));
        return knownCommands.putIfAbsent(command.getName().toLowerCase(), command) == null;
    }

    public Map<String, Command> getKnownCommands() {
        return knownCommands;
    }

    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] partes = commandLine.split(" ");
        Command command = knownCommands.get(partes[0].toLowerCase());
        if (command == null) {
            return false;
        }
        command.execute(sender, partes[0], Arrays.copyOfRange(partes, 1, partes.length));
        return true;
    }
}
