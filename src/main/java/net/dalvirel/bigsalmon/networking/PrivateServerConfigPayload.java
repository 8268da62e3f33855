/*
 * Empty server-to-client notice that the config is withheld from this player; on receipt the
 * client clears its copy of the server config.
 */
package net.dalvirel.bigsalmon.networking;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record PrivateServerConfigPayload() implements class_8710 {
    public static final class_8710.class_9154<PrivateServerConfigPayload> ID = new class_8710.class_9154<>(Constants.PRIVATE_CONFIG);
    /**
     * Carries no data, so encode writes nothing and decode just makes a new instance.
     */
    public static final class_9139<class_2540, PrivateServerConfigPayload> CODEC = new class_9139<class_2540, PrivateServerConfigPayload>() {
        @Override
        public PrivateServerConfigPayload decode(class_2540 buf) {
            return new PrivateServerConfigPayload();
        }

        @Override
        public void encode(class_2540 buf, PrivateServerConfigPayload value) {
        }
    };

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
