// Stand-in for the network between a game client and a server (Minecraft's connection and Fabric API's play networking), in memory:
// a payload is encoded with the codec registered for its id, decoded on the other side and handed to that side's receiver.
package net.fabricmc.fabric.impl.networking;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;
import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_634;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

/**
 * Unlike a real connection, nothing crosses a network or a thread here: sendToClient and
 * sendToServer encode and decode the payload and then run the receiver before they return, so a
 * handler's effects are already visible on the sender's next line.
 */
public final class Connection implements PacketSender {
    private static final Map<class_3222, Connection> BY_PLAYER = new HashMap<>();
    private static @Nullable Connection ofClient;

    private final MinecraftServer server;
    private final class_3222 player;
    private final @Nullable class_310 client;
    private final Map<class_2960, Consumer<class_8710>> clientReceivers;
    private final Map<class_2960, Consumer<class_8710>> serverReceivers;

    private Connection(MinecraftServer server, class_3222 player, @Nullable class_310 client, Map<class_2960, Consumer<class_8710>> clientReceivers, boolean moddedServer) {
        this.server = server;
        this.player = player;
        this.client = client;
        this.clientReceivers = clientReceivers;
        this.serverReceivers = moddedServer ? ServerPlayNetworking.receivers(server, player) : Map.of();
    }

    /**
     * A client joins the server. {@code client} is the game client of this process, or null for another one;
     * {@code clientReceivers} are the payloads the client takes (none for a vanilla client); a server without the mod takes none.
     */
    public static Connection join(MinecraftServer server, GameProfile profile, boolean moddedServer, @Nullable class_310 client, Map<class_2960, Consumer<class_8710>> clientReceivers) {
        class_3222 player = new class_3222(server, profile);
        Connection connection = new Connection(server, player, client, clientReceivers, moddedServer);
        BY_PLAYER.put(player, connection);
        server.method_3760().method_14571().add(player);
        if (client != null) {
            ofClient = connection;
            client.field_1724 = new class_746(player);
            ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_634(), connection, client);
        }
        if (moddedServer) ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), connection, server);
        return connection;
    }

    public void disconnect() {
        if (client != null) {
            ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_634(), client);
            client.field_1724 = null;
            ofClient = null;
        }
        BY_PLAYER.remove(player);
        server.method_3760().method_14571().remove(player);
    }

    public static @Nullable Connection of(class_3222 player) {
        return BY_PLAYER.get(player);
    }

    public static @Nullable Connection ofClient() {
        return ofClient;
    }

    /** Handlers as receivers of payloads. */
    public static <H> Map<class_2960, Consumer<class_8710>> bind(Map<class_2960, H> handlers, BiConsumer<H, class_8710> receive) {
        Map<class_2960, Consumer<class_8710>> receivers = new HashMap<>();
        handlers.forEach((id, handler) -> receivers.put(id, payload -> receive.accept(handler, payload)));
        return receivers;
    }

    public boolean clientReceives(class_2960 id) {
        return clientReceivers.containsKey(id);
    }

    public boolean serverReceives(class_2960 id) {
        return serverReceivers.containsKey(id);
    }

    public void sendToClient(class_8710 payload) {
        deliver(PayloadTypeRegistry.playS2C(), payload, clientReceivers);
    }

    public void sendToServer(class_8710 payload) {
        deliver(PayloadTypeRegistry.playC2S(), payload, serverReceivers);
    }

    private static void deliver(PayloadTypeRegistry<class_2540> registry, class_8710 payload, Map<class_2960, Consumer<class_8710>> receivers) {
        class_8710 received = registry.transfer(payload, new class_2540(Unpooled.buffer()));
        Consumer<class_8710> receiver = receivers.get(payload.method_56479().id());
        if (receiver != null) receiver.accept(received);
    }
}
