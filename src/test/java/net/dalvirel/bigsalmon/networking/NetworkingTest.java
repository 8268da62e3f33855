/*
 * Runs a dedicated server Launcher whose join, op and deop commands print the payloads each client
 * receives. It checks which config payload a player gets, depending on the customizer setting,
 * whether any client may read the config, and operator status. Other tests build a MinecraftServer
 * and Connection objects directly to send config updates. They check that an operator's update is
 * applied, saved and sent to the other players, and that a non-operator's update or one that
 * cannot be decoded changes nothing.
 */
package net.dalvirel.bigsalmon.networking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.dalvirel.bigsalmon.Config;
import net.dalvirel.bigsalmon.ModInfo;
import net.fabricmc.fabric.impl.networking.Connection;
import net.fabricmc.loader.impl.Launcher;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The config sync jobs of a dedicated server, as its start runs them. */
class NetworkingTest {
    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
    private static Launcher server;

    @BeforeAll
    static void start() throws Exception {
        server = new Launcher("server", new PrintStream(OUTPUT, true));
    }

    @BeforeEach
    void defaults() throws Exception {
        Files.deleteIfExists(Path.of(ModInfo.CONFIG_FILEPATH));
        Config.globalConfig = new Config();
    }

    /** The payload ids the players' clients got. */
    private static List<String> run(String... commands) {
        OUTPUT.reset();
        for (String command : commands) server.command(command);
        // Cuts each line at " {" and keeps "name <- id". A line without " {" makes indexOf return
        // -1, and substring throws.
        return OUTPUT.toString().lines().map(line -> line.substring(0, line.indexOf(" {"))).toList();
    }

    @ParameterizedTest(name = "customizer {0}, any client can read {1}, op {2}")
    @CsvSource({
        "OP, false, false, bigsalmon:private_config",
        "OP, false, true, bigsalmon:server_config",
        "OP, true, false, bigsalmon:server_config",
        "NONE, false, true, bigsalmon:private_config",
        "ANY, false, false, bigsalmon:server_config"
    })
    void aJoiningPlayerGetsTheConfigOnlyIfAllowedToReadIt(Config.CustomizerClient customizer, boolean anyClientCanRead, boolean op, String payload) {
        Config.globalConfig.customizerClient.setValue(customizer);
        Config.globalConfig.anyClientCanReadConfig.setValue(anyClientCanRead);
        // A random name keeps operator status from earlier rows off this player, since the server
        // is shared across tests.
        String name = UUID.randomUUID().toString();
        if (op) run("op " + name);
        assertEquals(List.of(name + " <- " + payload), run("join " + name));
    }

    @Test
    void aVanillaClientGetsNothing() {
        assertEquals(List.of(), run("join bob vanilla", "op bob", "deop bob"));
    }

    @Test
    void oppingAndDeoppingSendTheConfigAgain() {
        // Opping and deopping each send a payload again, matching the player's new rights.
        assertEquals(List.of("alice <- bigsalmon:private_config", "alice <- bigsalmon:server_config", "alice <- bigsalmon:private_config"),
            run("join alice", "op alice", "deop alice"));
    }

    @Test
    void anUpdateFromAnOperatorIsSavedAndSentToEveryPlayer() {
        MinecraftServer host = new MinecraftServer();
        GameProfile operator = new GameProfile(UUID.randomUUID(), "operator");
        host.method_3760().method_14582(operator);
        List<class_8710> received = new ArrayList<>();
        Connection watcher = Connection.join(host, new GameProfile(UUID.randomUUID(), "watcher"), true, null, Map.of(Constants.SERVER_CONFIG, received::add, Constants.PRIVATE_CONFIG, received::add));
        Connection connection = Connection.join(host, operator, true, null, Map.of(Constants.SERVER_CONFIG, payload -> {}));
        // Drops the payloads sent on join, so received holds only what the update causes.
        received.clear();

        Config update = new Config();
        update.anyClientCanReadConfig.setValue(true);
        update.bigSalmonSizeThreshold.setValue(0.5);
        connection.sendToServer(new UpdateServerConfigPayload(update));

        assertEquals(0.5, Config.globalConfig.bigSalmonSizeThreshold.getValue());
        assertTrue(Files.exists(Path.of(ModInfo.CONFIG_FILEPATH)));
        // Reloading from the file shows the update was saved, not only applied.
        Config.loadGlobalConfigFromFile();
        assertEquals(0.5, Config.globalConfig.bigSalmonSizeThreshold.getValue());
        // The watcher is not an operator but receives the full server_config, because the update
        // allows any client to read it.
        assertEquals(0.5, ((ServerConfigPayload) received.getFirst()).config().bigSalmonSizeThreshold.getValue());
        watcher.disconnect();
        connection.disconnect();
    }

    @Test
    void anUpdateFromAPlayerNotAllowedOrThatCannotBeDecodedChangesNothing() {
        Config before = Config.globalConfig;
        MinecraftServer host = new MinecraftServer();
        GameProfile player = new GameProfile(UUID.randomUUID(), "player");
        Connection connection = Connection.join(host, player, true, null, Map.of());
        // Sent before this player is given operator rights, so the update is ignored.
        connection.sendToServer(new UpdateServerConfigPayload(new Config()));
        assertSame(before, Config.globalConfig);

        host.method_3760().method_14582(player);
        Config undecodable = new Config();
        // Repeated sizes skip prepareSizeWeights, and decoding rejects them, as the last row of
        // ConfigTest's buffer test shows. The server keeps its config and writes no file.
        undecodable.sizeWeights.setValue(new Config.SizeWeight[]{new Config.SizeWeight(1.0, 1), new Config.SizeWeight(1.0, 2)});
        connection.sendToServer(new UpdateServerConfigPayload(undecodable));
        assertSame(before, Config.globalConfig);
        assertFalse(Files.exists(Path.of(ModInfo.CONFIG_FILEPATH)));
        connection.disconnect();
    }
}
