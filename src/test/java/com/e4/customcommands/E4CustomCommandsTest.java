/*
 * Runs the plug-in end to end: each test starts the simulated server through Main.main, feeds it
 * text lines on System.in and checks what it prints on System.out. In the tests, a line is either
 * a player name followed by a slash command or a bare console command. Player replies are printed
 * as "[name] message" and console replies as "[Consola] message". A test may write config files
 * first, and the folder on disk is kept between two servidor calls in the same test, so one test
 * can check a restart.
 */
package com.e4.customcommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.stream.Stream;

import org.bukkit.craftbukkit.Main;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Pruebas del plug-in tal como corre en el servidor simulado (en target/)
 */
class E4CustomCommandsTest {

    /**
     * Relative to the working directory, so every test shares this folder on disk, and only
     * limpiar separates one test from the next.
     */
    private static final Path CARPETA = Path.of("plugins", "e4CustomCommands");

    @BeforeEach
    void limpiar() throws IOException {
        if (Files.exists(CARPETA)) {
            // Reverse order deletes each file before its parent directory; the result of delete()
            // is ignored.
            try (Stream<Path> rutas = Files.walk(CARPETA)) {
                rutas.sorted(Comparator.reverseOrder()).forEach(ruta -> ruta.toFile().delete());
            }
        }
    }

    /**
     * Arranca el servidor simulado, le escribe las líneas y devuelve lo que imprime
     */
    private static String servidor(String lineas, String... args) throws Exception {
        // UTF-8 here and in the output decoding, because the expected strings contain § and
        // accented letters.
        return servidor(new ByteArrayInputStream(lineas.getBytes(StandardCharsets.UTF_8)), args);
    }

    private static String servidor(InputStream lineas, String... args) throws Exception {
        // The originals are saved and put back in finally, even if Main.main throws; otherwise
        // later output would keep going into this buffer.
        InputStream entrada = System.in;
        PrintStream salida = System.out;
        ByteArrayOutputStream impreso = new ByteArrayOutputStream();
        System.setIn(lineas);
        System.setOut(new PrintStream(impreso, true, StandardCharsets.UTF_8));
        try {
            // The call returns only after Main.main returns, so the captured output is complete
            // once it is read.
            Main.main(args);
        } finally {
            System.setIn(entrada);
            System.setOut(salida);
        }
        return impreso.toString(StandardCharsets.UTF_8);
    }

    private static void escribir(String archivo, String contenido) throws IOException {
        // The folder is created because limpiar removed it, and writing before start-up means the
        // plug-in finds this file already there.
        Files.createDirectories(CARPETA);
        Files.writeString(CARPETA.resolve(archivo), contenido);
    }

    @Test
    void elArranqueCreaSusArchivos() throws Exception {
        servidor("");
        for (String archivo : List.of("config.yml", "messages.yml", "commands.yml", "data.yml", "logs/plugin.log")) {
            assertTrue(Files.exists(CARPETA.resolve(archivo)), archivo);
        }
    }

    @Test
    void unJugadorEjecutaComandosPorAliasYConPostComandos() throws Exception {
        // The stub location 12.5, 64, -30.5 is expected as (12, 64, -30), which is cut toward
        // zero; /HOLA checks that upper case reaches the same command.
        String salida = servidor("Steve /HOLA\nSteve /kit\n");
        assertTrue(salida.contains("[Steve] §aHola §eSteve§a, estás en §bworld §7(12, 64, -30)\n[Steve] §7¡Bienvenido"), salida);
        assertTrue(salida.contains("[Consola] [CONSOLE] Steve ha recibido su kit de inicio"), salida);
    }

    @Test
    void conPlaceholderAPISeRellenanSusPlaceholders() throws Exception {
        escribir("commands.yml", "nombre:\n  content: \"Eres %player_name%\"\n");
        assertTrue(servidor("Steve /nombre\n", "PlaceholderAPI").contains("[Steve] Eres Steve"));
    }

    @Test
    void lasRestriccionesRechazanConSuMensaje() throws Exception {
        // Steve is refused /vip before "op Steve" and let in afterwards; the regex accepts any
        // wait from 20 to 29 seconds, so a slow run still passes.
        String salida = servidor("Steve /vip\nop Steve\nSteve /vip\nSteve /vip\nSteve /kit\nSteve /premio\nAlex /premio\n");
        assertTrue(salida.contains("[Steve] §cNo tienes permiso para usar este comando.\n"), salida);
        assertTrue(salida.contains("[Steve] §dBienvenido a la zona VIP, Steve"));
        assertTrue(salida.matches("(?s).*\\[Steve\\] §cDebes esperar 2[0-9] segundos.*"));
        assertTrue(salida.contains("[Alex] §cEste comando ya se ha usado en el servidor."));

        // once-per-player sigue tras reiniciar el servidor
        String reinicio = servidor("Steve /kit\nAlex /kit\n");
        assertTrue(reinicio.contains("[Steve] §cYa has usado este comando."), reinicio);
        assertTrue(reinicio.contains("[Alex] §6Alex, aquí tienes tu kit de inicio"));

        // Un cooldown de 30 días no se desborda
        escribir("commands.yml", "mes:\n  restrictions:\n    cooldown: 2592000\n");
        assertTrue(servidor("Steve /mes\nSteve /mes\n").contains("[Steve] §cDebes esperar 259"));
    }

    @Test
    void laConsolaEjecutaLosComandosRegistrados() throws Exception {
        // Steve joins first, so the count is 1 out of the stub's fixed maximum of 20; "kit" from
        // the console is expected to be unknown.
        String salida = servidor("Steve /hola\nanuncio\nkit\n");
        assertTrue(salida.contains("[Consola] §eHay 1/20 jugadores conectados"), salida);
        assertTrue(salida.contains("[Consola] [CONSOLE] CONSOLA: hay 1 jugadores conectados"));
        assertTrue(salida.contains("[Consola] Unknown command: kit"));
    }

    @Test
    void soloJugadoresYSoloConsolaRechazanAlOtro() throws Exception {
        String salida = servidor("saludo\nSteve /anuncio\n");
        assertTrue(salida.contains("[Consola] §cEste comando solo lo pueden usar los jugadores."), salida);
        assertTrue(salida.contains("[Steve] §cEste comando solo se puede usar desde la consola."));
    }

    @Test
    void reloadCargaDeNuevoCommandsYml() throws Exception {
        // The first read happens only once the server asks for input, after start-up; it rewrites
        // commands.yml and returns -1, so SequenceInputStream moves on to the real lines.
        InputStream cambio = new InputStream() {
            // Se lee con el plug-in ya arrancado: entonces cambia commands.yml
            public int read() throws IOException {
                escribir("commands.yml", "saludo:\n  content: Adiós {jugador}\nnuevo:\n  content: Nuevo {jugador}\n");
                return -1;
            }
        };
        String salida = servidor(new SequenceInputStream(cambio,
                new ByteArrayInputStream("Steve /saludo\ne4cc reload\nSteve /saludo\nSteve /nuevo\nanuncio\n".getBytes())));
        // Before the reload, /saludo still uses the commands loaded at start-up.
        assertTrue(salida.contains("[Steve] §aHola §eSteve"), salida);
        assertTrue(salida.contains("[Consola] §aConfiguración y comandos recargados.\n[Steve] Adiós Steve\n[Steve] Nuevo Steve\n"));
        // After the reload, anuncio is no longer in commands.yml, so it is no longer registered.
        assertTrue(salida.contains("[Consola] Unknown command: anuncio"));
    }

    @Test
    void resetJugadorLePermiteRepetirUnComando() throws Exception {
        String salida = servidor("Steve /kit\ne4cc jugador Steve\ne4cc reset jugador Steve\nSteve /kit\n");
        assertTrue(salida.contains("[Consola] §eComandos usados por Steve: §fkit"), salida);
        // Two copies of the phrase split the text into three pieces, so 3 - 1 = 2 kits given.
        assertEquals(2, salida.split("aquí tienes tu kit").length - 1);
    }

    @Test
    void sinNombreE4ccMuestraSuUso() throws Exception {
        assertTrue(servidor("e4cc reset jugador\n").contains("[Consola] §eUso: /e4cc"));
    }

    @Test
    void elRegistroSigueLaConfiguracion() throws Exception {
        escribir("config.yml", "logging:\n  guardar-archivo: false\nopciones-avanzadas:\n  debug: true\n");
        List<String> registro = new ArrayList<>();
        // The handler records raw messages from the plug-in's logger and is removed afterwards, so
        // later tests do not add to this list.
        java.util.logging.Logger logger = java.util.logging.Logger.getLogger("e4CustomCommands");
        Handler handler = new Handler() {
            public void publish(LogRecord linea) { registro.add(linea.getMessage()); }
            public void flush() {}
            public void close() {}
        };
        logger.addHandler(handler);
        servidor("Steve /saludo\n");
        logger.removeHandler(handler);
        assertTrue(registro.contains("[DEBUG] Comando cargado: saludo"), registro.toString());
        // limpiar removed the folder, and the config turns off file logging, so the file must not
        // exist.
        assertFalse(Files.exists(CARPETA.resolve("logs/plugin.log")));
    }
}
