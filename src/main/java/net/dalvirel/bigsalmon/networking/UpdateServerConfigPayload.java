/*
 * Client-to-server payload carrying an edited config from the Done button; the server applies it
 * only for permitted senders, saves it, and resends the config to every player.
 */
package net.dalvirel.bigsalmon.networking;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;
import net.dalvirel.bigsalmon.Config;

public record UpdateServerConfigPayload(Config config) implements class_8710 {
    public static final class_8710.class_9154<UpdateServerConfigPayload> ID = new class_8710.class_9154<>(Constants.UPDATE_CONFIG);
    public static final class_9139<class_2540, UpdateServerConfigPayload> CODEC = class_9139.method_56434(Config.PACKET_CODEC, UpdateServerConfigPayload::config, UpdateServerConfigPayload::new);

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
