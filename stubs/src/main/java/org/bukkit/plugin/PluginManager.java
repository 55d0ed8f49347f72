package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in del PluginManager de Bukkit: plug-ins activados por nombre y listeners con métodos @EventHandler
 */
public class PluginManager {
    private final Set<String> enabled = new HashSet<>();
    private final List<Listener> listeners = new ArrayList<>();

    public boolean isPluginEnabled(String name) { return enabled.contains(name); }
    /**
     * Unlike Bukkit, the plugin argument is ignored.
     */
    public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

    public void enablePlugin(Plugin plugin) {
        enabled.add(plugin.getName());
        if (plugin instanceof JavaPlugin javaPlugin) javaPlugin.onEnable();
    }

    /**
     * Handlers run in registration order; unlike Bukkit, EventHandler priority and ignoreCancelled
     * are ignored.
     */
    public void callEvent(Event event) throws ReflectiveOperationException {
        for (Listener listener : listeners) {
            for (Method metodo : listener.getClass().getMethods()) {
                if (metodo.isAnnotationPresent(EventHandler.class) && metodo.getParameterTypes()[0].isInstance(event)) {
                    metodo.invoke(listener, event);
                }
            }
        }
    }
}
