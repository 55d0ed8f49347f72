/*
 * Expands placeholder tokens in command text, either for a player or for the console. Each public
 * expander first hands the text to PlaceholderProcessor when PlaceholderAPI is reported available.
 * It then substitutes the brace tokens in a fixed order with String.replace, and finally passes
 * the result through ColorUtils.translateColors. Clock values come from small helpers that read
 * the current local time on every call, so nothing is cached between calls. A separate method
 * builds the help panel listing some of the tokens.
 */
package com.e4.customcommands.commands;

import com.e4.customcommands.utils.ColorUtils;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class VariableProcessor {
    
    /**
     * Returns "" for null text. The player must be non-null, since its name, world and location
     * are read unconditionally. String.replace swaps every occurrence of a token, not only the
     * first.
     */
    public static String procesarVariables(String texto, Player player) {
        if (texto == null) return "";
        
        String resultado = texto;
        
        // Procesar PlaceholderAPI si está disponible
        if (PlaceholderProcessor.isPlaceholderAPIAvailable()) {
            // PlaceholderAPI runs before the brace tokens, so any brace tokens in its output are
            // expanded by the steps below.
            resultado = PlaceholderProcessor.procesarPlaceholders(resultado, player);
        }
        
        // Variables básicas
        resultado = resultado.replace("{jugador}", player.getName());
        // {nombre} is an alias that yields the same value as {jugador}.
        resultado = resultado.replace("{nombre}", player.getName());
        resultado = resultado.replace("{displayname}", player.getDisplayName());
        resultado = resultado.replace("{tiempo}", obtenerTiempo());
        resultado = resultado.replace("{hora}", obtenerHora());
        resultado = resultado.replace("{fecha}", obtenerFecha());
        resultado = resultado.replace("{mundo}", player.getWorld().getName());
        // The biome is the enum constant name of the block at the player's location.
        resultado = resultado.replace("{bioma}", player.getLocation().getBlock().getBiome().toString());
        
        // Coordenadas
        resultado = resultado.replace("{x}", String.valueOf((int) player.getLocation().getX()));
        // Coordinates are cast to int, which truncates toward zero: an X of -3.7 becomes "-3", not
        // "-4".
        resultado = resultado.replace("{y}", String.valueOf((int) player.getLocation().getY()));
        resultado = resultado.replace("{z}", String.valueOf((int) player.getLocation().getZ()));
        
        // Stats del jugador
        resultado = resultado.replace("{salud}", String.format("%.1f", player.getHealth()));
        // Maximum health is truncated to a whole number, so 20.0 renders as "20".
        resultado = resultado.replace("{salud-maxima}", String.valueOf((int) player.getMaxHealth()));
        resultado = resultado.replace("{hambre}", String.valueOf(player.getFoodLevel()));
        // Saturation is formatted with one decimal through the default locale, so 5.0 may render
        // as "5,0" in some locales.
        resultado = resultado.replace("{saturacion}", String.format("%.1f", player.getSaturation()));
        resultado = resultado.replace("{experiencia}", String.valueOf(player.getTotalExperience()));
        resultado = resultado.replace("{nivel}", String.valueOf(player.getLevel()));
        // {exp-barra} is the raw float progress toward the next level, for example 0.25, not a
        // percentage.
        resultado = resultado.replace("{exp-barra}", String.valueOf(player.getExp()));
        
        // Inventario
        resultado = resultado.replace("{items}", String.valueOf(player.getInventory().getSize()));
        // {items} receives the inventory's slot count, while {vacios} counts the slots whose item
        // is null.
        resultado = resultado.replace("{vacios}", String.valueOf(contarEspaciosVacios(player)));
        
        // Estado del jugador
        resultado = resultado.replace("{jugando}", player.isOnline() ? "sí" : "no");
        // Both state tokens render as the Spanish words "sí" or "no".
        resultado = resultado.replace("{operador}", player.isOp() ? "sí" : "no");
        
        // Colour translation comes after all substitutions, so it also sees text inserted by them.
        return ColorUtils.translateColors(resultado);
    }
    
    /**
     * Console variant: there is no player, so only the clock and server-wide tokens are filled in.
     * Returns "" for null text.
     */
    public static String procesarVariablesConsola(String texto) {
        if (texto == null) return "";
        
        String resultado = texto;
        
        // Procesar PlaceholderAPI si está disponible
        if (PlaceholderProcessor.isPlaceholderAPIAvailable()) {
            // Uses the console form of the PlaceholderAPI pass, which takes no player.
            resultado = PlaceholderProcessor.procesarPlaceholdersConsola(resultado);
        }
        
        // Variables básicas para consola
        resultado = resultado.replace("{tiempo}", obtenerTiempo());
        resultado = resultado.replace("{hora}", obtenerHora());
        resultado = resultado.replace("{fecha}", obtenerFecha());
        resultado = resultado.replace("{jugadores-online}", String.valueOf(Bukkit.getOnlinePlayers().size()));
        resultado = resultado.replace("{max-jugadores}", String.valueOf(Bukkit.getMaxPlayers()));
        // {jugador} becomes the literal "CONSOLA". Player-only tokens such as {mundo} or {x} are
        // left as they are.
        resultado = resultado.replace("{jugador}", "CONSOLA");
        
        return ColorUtils.translateColors(resultado);
    }
    
    /**
     * Zero-padded 24-hour time, e.g. 9:05:03 becomes "09:05:03". Each call reads the clock again,
     * so {tiempo} and {hora} in one text may straddle a minute boundary.
     */
    private static String obtenerTiempo() {
        LocalTime hora = LocalTime.now();
        return String.format("%02d:%02d:%02d", 
            hora.getHour(), hora.getMinute(), hora.getSecond());
    }
    
    /**
     * Same as obtenerTiempo without seconds, e.g. "09:05".
     */
    private static String obtenerHora() {
        LocalTime hora = LocalTime.now();
        return String.format("%02d:%02d", hora.getHour(), hora.getMinute());
    }
    
    /**
     * Day/month/four-digit year, taken from the system default time zone.
     */
    private static String obtenerFecha() {
        LocalDate fecha = LocalDate.now();
        return fecha.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }
    
    /**
     * Scans every slot index from 0 to getSize()-1. A slot counts as empty only when getItem
     * returns null.
     */
    private static int contarEspaciosVacios(Player player) {
        int vacios = 0;
        for (int i = 0; i < player.getInventory().getSize(); i++) {
            if (player.getInventory().getItem(i) == null) {
                vacios++;
            }
        }
        return vacios;
    }
    
    /**
     * Builds a §-coded box listing a subset of the tokens. The middle section depends on whether
     * PlaceholderAPI is available at the moment of the call.
     */
    public static String obtenerVariablesDisponibles() {
        String variables = """
            §8╔═══════════════════════════════════╗
            §8║       §eVariables Disponibles§8       ║
            §8╠═══════════════════════════════════╣
            §8║ §b{jugador}     §8- §7Nombre del jugador
            §8║ §b{tiempo}      §8- §7Hora actual (HH:MM:SS)
            §8║ §b{mundo}       §8- §7Nombre del mundo
            §8║ §b{x} {y} {z}   §8- §7Coordenadas
            §8║ §b{salud}       §8- §7Salud actual
            §8║ §b{hambre}      §8- §7Nivel de hambre
            §8║ §b{experiencia} §8- §7Experiencia total
            §8║ §b{nivel}       §8- §7Nivel
            §8║ §b{bioma}       §8- §7Bioma actual
            §8╠═══════════════════════════════════╣
            """;
        
        // Each appended text block ends with a newline, so its rows stack under the header.
        if (PlaceholderProcessor.isPlaceholderAPIAvailable()) {
            variables += """
            §8║ §b[PlaceholderAPI]§8 Disponible§8      ║
            §8║ §7Ej: %player_name%, %player_level%  ║
            """;
        } else {
            variables += """
            §8║ §7[PlaceholderAPI] No disponible§8     ║
            """;
        }
        
        // The closing delimiter sits on the same line as the border, so the result has no trailing
        // newline.
        variables += """
            §8╚═══════════════════════════════════╝""";
            
        return variables;
    }
}
