package net.dalvirel.bigsalmon.networking;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.dalvirel.bigsalmon.Config;
import net.dalvirel.bigsalmon.Logger;

public class Networking {
    // Whether the client supports the mod or not (vanilla clients won't receive the packet).
    public static boolean clientSupportsMod(class_3222 client) {
        // This is true only for clients that registered a receiver for the server config.
        return ServerPlayNetworking.canSend(client, Constants.SERVER_CONFIG);
    }

    public static void sendServerConfig(class_3222 client) {
        if (client == null || !clientSupportsMod(client)) return;

        // If the config can't be read by clients, send a packet telling the client as such.
        ServerPlayNetworking.send(client, !Config.globalConfig.anyClientCanReadConfig.getValue() && !Config.globalConfig.modifiableByClient(client) ? new PrivateServerConfigPayload() : new ServerConfigPayload(Config.globalConfig));
    }

    /**
     * Both sides must register these types before any of these payloads is sent or received.
     */
    public static void initializeNetworking() {
        PayloadTypeRegistry.playS2C().register(ServerConfigPayload.ID, ServerConfigPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(PrivateServerConfigPayload.ID, PrivateServerConfigPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(UpdateServerConfigPayload.ID, UpdateServerConfigPayload.CODEC);
    }

    public static void initializeServer() {
        initializeNetworking();

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            if (!server.method_3860() && server.method_3760().method_14574() == 0) return;

            // Each joining player gets either the config or the private marker, according to their
            // own permissions.
            sendServerConfig(handler.field_14140);
        });

        ServerPlayNetworking.registerGlobalReceiver(UpdateServerConfigPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                // Only players allowed to modify the config may update it, and only with a config that could be decoded.
                if (payload.config() == null || !Config.globalConfig.modifiableByClient(context.player())) return;

                Logger.LOGGER.info("{} updated the config", context.player().method_5477().method_54160());

                // The received config replaces the whole global config and is persisted
                // immediately.
                Config.globalConfig = payload.config();
                Config.saveGlobalConfigToFile();

                // Send the config back to all clients.
                for (class_3222 player : context.server().method_3760().method_14571()) {
                    // The sender is included, so their cached server config reflects what was
                    // actually applied.
                    sendServerConfig(player);
                }
            });
        });
    }
}
