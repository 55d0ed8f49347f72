package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in de la YamlConfiguration de Bukkit, sobre SnakeYAML
 */
public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader lector = new FileReader(file, StandardCharsets.UTF_8)) {
            return loadConfiguration(lector);
        } catch (IOException e) {
            return new YamlConfiguration();
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        // Malformed YAML throws SnakeYAML's exception out of here, whereas Bukkit logs it and
        // returns an empty configuration.
        if (new Yaml().load(reader) instanceof Map<?, ?> mapa) {
            config.cargar(mapa);
        }
        return config;
    }

    public void save(File file) throws IOException {
        DumperOptions opciones = new DumperOptions();
        opciones.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), new Yaml(opciones).dump(aMapa()));
    }
}
