package net.dalvirel.bigsalmon.client.networking;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.dalvirel.bigsalmon.Config;
import net.dalvirel.bigsalmon.networking.Constants;
import net.dalvirel.bigsalmon.networking.Networking;
import net.dalvirel.bigsalmon.networking.PrivateServerConfigPayload;
import net.dalvirel.bigsalmon.networking.ServerConfigPayload;
import net.dalvirel.bigsalmon.networking.UpdateServerConfigPayload;

public class NetworkingClient {
    // Whether the server supports the mod or not. Returns true when not connected to a server.
    public static boolean serverSupportsMod(class_310 client) {
        if (!onServer(client)) return true;

        // Check if the client can send the update payload to determine if the server supports the mod.
        return ClientPlayNetworking.canSend(Constants.UPDATE_CONFIG);
    }

    public static void updateServerConfig(Config newServerConfig) {
        if (newServerConfig == null) {
            return;
        }

        ClientPlayNetworking.send(new UpdateServerConfigPayload(newServerConfig));
    }

    public static boolean onServer(class_310 client) {
        // This is true either for an integrated server where method_3860 holds, or when a server
        // entry is present.
        return (client.method_1576() != null && client.method_1576().method_3860()) || client.method_1558() != null;
    }

    public static boolean onRemoteServer(class_310 client) {
        // This requires that there is no integrated server, so it implies onServer.
        return client.method_1576() == null && client.method_1558() != null;
    }

    public static void initializeClient() {
        // Also registers the payload types and handlers shared with the server side.
        Networking.initializeServer();

        // The cached server config is cleared on join and on disconnect, so one server's config is
        // never shown while connected to another.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            Config.serverConfig = null;
        });
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            Config.serverConfig = null;
        });

        ClientPlayNetworking.registerGlobalReceiver(ServerConfigPayload.ID, (payload, context) -> {
            // The config is assigned on the client thread, which is the thread the config screen
            // reads it from.
            context.client().execute(() -> {
                Config.serverConfig = payload.config();
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(PrivateServerConfigPayload.ID, (payload, context) -> {
            // A null config makes the screen show the permission-denied message, because the
            // server still reports mod support.
            context.client().execute(() -> {
                Config.serverConfig = null;
            });
        });
    }
}
