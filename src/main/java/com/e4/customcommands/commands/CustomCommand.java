/*
 * Holds one configured command's settings, read once from a Bukkit ConfigurationSection at
 * construction with a default for each absent key, plus in-memory run tracking keyed by sender
 * name. Callers check canExecute before running the command and call markExecuted afterwards. Only
 * markExecuted fills the player set and the per-sender and server timestamps that canExecute and
 * getRemainingCooldown read. That tracking lives only in this object and starts empty for each new
 * instance.
 */
package com.e4.customcommands.commands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.command.CommandSender;

public class CustomCommand {
    private String name;
    private String description;
    private String type;
    private String content;
    private List<String> aliases;
    
    // Restricciones
    private boolean oncePerPlayer = false;
    private boolean oncePerServer = false;
    /**
     * Cooldown length in seconds; it is multiplied by 1000 wherever it is compared with
     * millisecond timestamps.
     */
    private int cooldown = 0;
    private boolean requiresPermission = false;
    private String permissionNeeded = "";
    private boolean playersOnly = false;
    private boolean consoleOnly = false;
    
    // Configuración
    private boolean registerInServer = true;
    private String successMessage = "";
    private String errorMessage = "";
    private List<String> postCommands = new ArrayList<>();
    private boolean enabled = true;
    
    // Datos de restricción
    private Map<String, Long> lastExecution = new HashMap<>();
    private Set<String> playersExecuted = new HashSet<>();
    /**
     * Zero means no recorded run; once a run is marked, any value above zero blocks every sender
     * when once-per-server is set.
     */
    private long lastServerExecution = 0;
    
    public CustomCommand(String name, ConfigurationSection config) {
        this.name = name;
        loadFromConfig(config);
    }
    
    private void loadFromConfig(ConfigurationSection config) {
        this.description = config.getString("description", "Custom command");
        this.type = config.getString("type", "text");
        this.content = config.getString("content", "");
        this.aliases = config.getStringList("aliases");
        this.registerInServer = config.getBoolean("register-in-server", true);
        this.enabled = config.getBoolean("enabled", true);
        this.successMessage = config.getString("success-message", "");
        this.errorMessage = config.getString("error-message", "");
        this.postCommands = config.getStringList("post-commands");
        
        // When the restrictions key is absent or is not a section, all restriction fields keep
        // their declared defaults.
        if (config.contains("restrictions")) {
            ConfigurationSection restrictions = config.getConfigurationSection("restrictions");
            if (restrictions != null) {
                this.oncePerPlayer = restrictions.getBoolean("once-per-player", false);
                this.oncePerServer = restrictions.getBoolean("once-per-server", false);
                this.cooldown = restrictions.getInt("cooldown", 0);
                this.requiresPermission = restrictions.getBoolean("requires-permission", false);
                this.permissionNeeded = restrictions.getString("permission-needed", "");
                this.playersOnly = restrictions.getBoolean("players-only", false);
                this.consoleOnly = restrictions.getBoolean("console-only", false);
            }
        }
    }
    
    public boolean canExecute(CommandSender sender) {
        if (!enabled) return false;
        // This check ignores the sender, so after one marked run the command is closed for
        // everyone.
        if (oncePerServer && lastServerExecution > 0) return false;
        
        // Verificar permisos
        if (requiresPermission && !sender.hasPermission(permissionNeeded)) {
            return false;
        }
        
        // Verificar restricción once-per-player
        if (oncePerPlayer && playersExecuted.contains(sender.getName())) {
            return false;
        }
        
        // Verificar cooldown
        if (cooldown > 0) {
            // A sender with no recorded run gets 0, so the elapsed time is the whole current epoch
            // and always passes. Example: with a cooldown of 5, the limit is 5000 ms; a last run
            // at 10000 and a current time of 13000 give 3000, which is below 5000, so the command
            // is blocked.
            long lastTime = lastExecution.getOrDefault(sender.getName(), 0L);
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastTime < (cooldown * 1000L)) {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Records only the restrictions that are enabled; with none enabled, nothing is stored and
     * later checks are unaffected.
     */
    public void markExecuted(CommandSender sender) {
        if (oncePerPlayer) {
            playersExecuted.add(sender.getName());
        }
        if (cooldown > 0) {
            lastExecution.put(sender.getName(), System.currentTimeMillis());
        }
        if (oncePerServer) {
            lastServerExecution = System.currentTimeMillis();
        }
    }
    
    public int getRemainingCooldown(CommandSender sender) {
        if (cooldown == 0) return 0;
        
        long lastTime = lastExecution.getOrDefault(sender.getName(), 0L);
        long currentTime = System.currentTimeMillis();
        // Integer division truncates toward zero. Example: with a cooldown of 5, a last run at
        // 10000 and a current time of 13400 give (5000 - 3400) / 1000 = 1 second, even though 1600
        // ms remain.
        int remaining = (int) (((cooldown * 1000L) - (currentTime - lastTime)) / 1000L);
        // Expired cooldowns and senders that never ran give a negative value, which is clamped to
        // 0.
        return Math.max(0, remaining);
    }
    
    // Getters
    public String getName() { return name; }
    public String getDescription() { return description; }
    public String getType() { return type; }
    public String getContent() { return content; }
    public List<String> getAliases() { return aliases; }
    public boolean isOncePerPlayer() { return oncePerPlayer; }
    public boolean isOncePerServer() { return oncePerServer; }
    public int getCooldown() { return cooldown; }
    public boolean isRequiresPermission() { return requiresPermission; }
    public String getPermissionNeeded() { return permissionNeeded; }
    public boolean isPlayersOnly() { return playersOnly; }
    public boolean isConsoleOnly() { return consoleOnly; }
    public boolean isRegisterInServer() { return registerInServer; }
    public String getSuccessMessage() { return successMessage; }
    public String getErrorMessage() { return errorMessage; }
    public List<String> getPostCommands() { return postCommands; }
    public boolean isEnabled() { return enabled; }
    /**
     * Returns the live field, so changes made through it change the once-per-player checks
     * directly.
     */
    public Set<String> getPlayersExecuted() { return playersExecuted; }
}
