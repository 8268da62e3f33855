/*
 * Holds the mod ID and the config file path "config/bigsalmon.json" built from it.
 */
package net.dalvirel.bigsalmon;

public final class ModInfo {
    public static final String MOD_ID = "bigsalmon";

    public static final String CONFIG_FILEPATH =  "config/" + MOD_ID + ".json";
}
