// Stand-in for Fabric API's ClientPlayNetworking: the client's payload receivers, and sending to the server it is on.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.fabricmc.fabric.impl.networking.Connection;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    /** Whether the server the client is on has a receiver for the id. */
    public static boolean canSend(class_2960 id) {
        return Connection.ofClient() != null && Connection.ofClient().serverReceives(id);
    }

    public static void send(class_8710 payload) {
        Connection.ofClient().sendToServer(payload);
    }

    /** The global receivers, as the client's end of a connection hands payloads to them. */
    @SuppressWarnings("unchecked")
    public static Map<class_2960, Consumer<class_8710>> receivers(class_310 client) {
        Context context = () -> client;
        return Connection.bind(RECEIVERS, (handler, payload) -> ((PlayPayloadHandler<class_8710>) handler).receive(payload, context));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_310 client();
    }
}
