// Stand-in for Fabric API's ServerPlayNetworking: the server's payload receivers, and sending to a player's client.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.fabricmc.fabric.impl.networking.Connection;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    /** Whether the player's client has a receiver for the id. */
    public static boolean canSend(class_3222 player, class_2960 id) {
        Connection connection = Connection.of(player);
        return connection != null && connection.clientReceives(id);
    }

    public static void send(class_3222 player, class_8710 payload) {
        Connection.of(player).sendToClient(payload);
    }

    /** The global receivers, as one connection's server end hands payloads to them. */
    @SuppressWarnings("unchecked")
    public static Map<class_2960, Consumer<class_8710>> receivers(MinecraftServer server, class_3222 player) {
        Context context = new ConnectionContext(server, player);
        return Connection.bind(RECEIVERS, (handler, payload) -> ((PlayPayloadHandler<class_8710>) handler).receive(payload, context));
    }

    private record ConnectionContext(MinecraftServer server, class_3222 player) implements Context {
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        MinecraftServer server();

        class_3222 player();
    }
}
