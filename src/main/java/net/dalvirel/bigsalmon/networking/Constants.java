/*
 * Channel identifiers under the bigsalmon namespace, one per payload: config to clients, private
 * notice to clients, and update to the server.
 */
package net.dalvirel.bigsalmon.networking;

import net.minecraft.class_2960;

public class Constants {
    public static final class_2960 SERVER_CONFIG = class_2960.method_60655("bigsalmon", "server_config");
    public static final class_2960 UPDATE_CONFIG = class_2960.method_60655("bigsalmon", "update_config");
    public static final class_2960 PRIVATE_CONFIG = class_2960.method_60655("bigsalmon", "private_config");
}
