package com.e4.customcommands.utils;

/**
 * Utilidad para los códigos de color
 */
public class ColorUtils {

    /**
     * Traduce los códigos de color con & (&a, &l...) a §
     */
    public static String translateColors(String texto) {
        return texto.replaceAll("&([0-9a-fk-orA-FK-OR])", "§$1");
    }
}
