/*
 * Server-to-client payload holding the full config, which the client stores as its server config
 * copy for the config screen.
 */
package net.dalvirel.bigsalmon.networking;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;
import net.dalvirel.bigsalmon.Config;

public record ServerConfigPayload(Config config) implements class_8710 {
    public static final class_8710.class_9154<ServerConfigPayload> ID = new class_8710.class_9154<>(Constants.SERVER_CONFIG);
    /**
     * The codec maps the record through its config field using Config.PACKET_CODEC.
     */
    public static final class_9139<class_2540, ServerConfigPayload> CODEC = class_9139.method_56434(Config.PACKET_CODEC, ServerConfigPayload::config, ServerConfigPayload::new);

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
