/*
 * Exposes one shared SLF4J logger named after the mod ID.
 */
package net.dalvirel.bigsalmon;

import org.slf4j.LoggerFactory;

public class Logger {
    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(ModInfo.MOD_ID);
}
