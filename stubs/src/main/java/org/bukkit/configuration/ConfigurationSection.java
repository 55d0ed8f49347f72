package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in de la ConfigurationSection de Bukkit: una sección de YAML con rutas separadas por puntos
 */
public class ConfigurationSection {

    private final Map<String, Object> valores = new LinkedHashMap<>();

    /**
     * The deep flag is ignored, so nested paths are never listed, unlike Bukkit with deep set to
     * true.
     */
    public Set<String> getKeys(boolean deep) { return new LinkedHashSet<>(valores.keySet()); }

    public Object get(String path) {
        int punto = path.indexOf('.');
        if (punto < 0) {
            return valores.get(path);
        }
        ConfigurationSection hija = getConfigurationSection(path.substring(0, punto));
        return hija == null ? null : hija.get(path.substring(punto + 1));
    }

    // Un nodo intermedio que no es sección pasa a serlo, como en Bukkit
    public void set(String path, Object value) {
        int punto = path.indexOf('.');
        if (punto < 0) {
            if (value == null) {
                valores.remove(path);
            } else {
                valores.put(path, value);
            }
            return;
        }
        String nodo = path.substring(0, punto);
        ConfigurationSection hija = getConfigurationSection(nodo);
        if (hija == null) {
            if (value == null) return;
            hija = new ConfigurationSection();
            valores.put(nodo, hija);
        }
        hija.set(path.substring(punto + 1), value);
    }

    public boolean contains(String path) { return get(path) != null; }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection seccion ? seccion : null;
    }

    public String getString(String path) { return getString(path, null); }

    public String getString(String path, String def) {
        Object valor = get(path);
        return valor != null ? valor.toString() : def;
    }

    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean valor ? valor : def; }
    public int getInt(String path, int def) { return get(path) instanceof Number valor ? valor.intValue() : def; }

    /**
     * Unlike Bukkit, which keeps only strings, characters, booleans and numbers, this turns every
     * element into text with String.valueOf, including null and maps.
     */
    public List<String> getStringList(String path) {
        List<String> lista = new ArrayList<>();
        if (get(path) instanceof List<?> valores) {
            valores.forEach(valor -> lista.add(String.valueOf(valor)));
        }
        return lista;
    }

    // Copia un mapa leído de YAML, con sus mapas anidados como secciones
    protected void cargar(Map<?, ?> mapa) {
        mapa.forEach((clave, valor) -> {
            if (valor instanceof Map<?, ?> hijo) {
                ConfigurationSection seccion = new ConfigurationSection();
                seccion.cargar(hijo);
                valores.put(String.valueOf(clave), seccion);
            } else {
                valores.put(String.valueOf(clave), valor);
            }
        });
    }

    // La sección como mapas anidados, para escribirla en YAML
    protected Map<String, Object> aMapa() {
        Map<String, Object> mapa = new LinkedHashMap<>();
        valores.forEach((clave, valor) -> mapa.put(clave, valor instanceof ConfigurationSection seccion ? seccion.aMapa() : valor));
        return mapa;
    }
}
