// Stand-in for Fabric Loader's start and the game around the mod: it creates config/, calls the entrypoints that
// fabric.mod.json names for the side, then performs host events read one per line, printing what the game would show.
// Server side: join NAME [vanilla], op NAME, deop NAME, spawn N, bucket I, stop.
// Client side: world, lan, connect [op|vanilla], disconnect, menu, click N, type N TEXT, quit.
package net.fabricmc.loader.impl;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.function.Consumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;
import com.terraformersmc.modmenu.api.ModMenuApi;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.impl.networking.Connection;
import net.minecraft.class_1132;
import net.minecraft.class_1266;
import net.minecraft.class_1299;
import net.minecraft.class_1462;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_642;
import net.minecraft.class_8710;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

/**
 * Unlike Fabric Loader, this start runs no game loop or ticks: the mod's code runs only inside the
 * constructor and inside command, on the thread that reads standard input.
 */
public final class Launcher {
    private static final class_5425 WORLD = new class_5425() {};

    private final PrintStream out;
    private final List<Object> entrypoints = new ArrayList<>();
    // the dedicated server; on the client side, the remote server it connects to
    private final MinecraftServer server = new MinecraftServer();
    private final Map<String, GameProfile> profiles = new HashMap<>();
    private final List<class_1462> salmon = new ArrayList<>();
    // client side
    private final class_310 client = class_310.method_1551();
    private final GameProfile localPlayer = profile("Player");
    private @Nullable Connection connection;
    private class_332 drawn;

    public Launcher(String side, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        new File("config").mkdirs();
        JsonObject entrypointNames = MixinAgent.modJson().getAsJsonObject("entrypoints");
        // Only these keys are read, unlike Fabric Loader, which runs the main entrypoints on both
        // sides before the client or server ones, so a ModInitializer listed under main is never
        // created here; modmenu entrypoints, which Mod Menu itself would load, are created by this
        // start instead.
        for (String key : side.equals("client") ? List.of("client", "modmenu") : List.of("server")) {
            for (JsonElement name : entrypointNames.getAsJsonArray(key)) {
                // Each name must be a class with a public no-argument constructor, and Fabric's
                // notation for a static field or method (Class::member) is not handled.
                Object entrypoint = Class.forName(name.getAsString()).getConstructor().newInstance();
                entrypoints.add(entrypoint);
                if (entrypoint instanceof DedicatedServerModInitializer initializer) initializer.onInitializeServer();
                if (entrypoint instanceof ClientModInitializer initializer) initializer.onInitializeClient();
            }
        }
    }

    public static void main(String[] args) throws Exception {
        Launcher launcher = new Launcher(args.length > 0 ? args[0] : "server", System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && launcher.command(line.trim()); ) {
        }
    }

    /** Performs one host event; false once the game stops. */
    public boolean command(String line) {
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "join" -> join(words[1], words.length > 2 && words[2].equals("vanilla"));
            case "op" -> server.method_3760().method_14582(profiles.computeIfAbsent(words[1], Launcher::profile));
            case "deop" -> server.method_3760().method_14604(profiles.computeIfAbsent(words[1], Launcher::profile));
            case "spawn" -> {
                for (int i = 0; i < Integer.parseInt(words[1]); i++) {
                    salmon.add(spawn(class_3730.NATURAL));
                    out.println("salmon " + salmon.size() + ": scale " + scale(salmon.getLast()) + ", saves " + save(salmon.getLast()));
                }
            }
            case "bucket" -> {
                int index = Integer.parseInt(words[1]) - 1;
                class_1799 bucket = new class_1799();
                salmon.get(index).method_6455(bucket);
                class_9279 data = bucket.method_57824(class_9334.field_49610);
                class_1462 released = spawn(class_3730.BUCKET);
                released.method_35170(data.method_57461());
                released.method_6454(true);
                out.println("salmon " + (index + 1) + ": scale " + scale(salmon.get(index)) + ", bucket entity data " + data + ", released: scale " + scale(released));
                salmon.set(index, released);
            }
            case "world", "lan" -> {
                leave();
                client.integratedServer = new class_1132(words[0].equals("lan"));
                if (words[0].equals("lan")) client.integratedServer.method_3760().method_14582(localPlayer);
                connection = Connection.join(client.integratedServer, localPlayer, true, client, ClientPlayNetworking.receivers(client));
            }
            case "connect" -> {
                // the remote server runs in this process: the server above, with the handlers the mod registered
                leave();
                client.currentServerEntry = new class_642();
                String option = words.length > 1 ? words[1] : "";
                if (option.equals("op")) server.method_3760().method_14582(localPlayer);
                else server.method_3760().method_14604(localPlayer);
                connection = Connection.join(server, localPlayer, !option.equals("vanilla"), client, ClientPlayNetworking.receivers(client));
            }
            case "disconnect" -> leave();
            case "menu" -> {
                ModMenuApi modMenu = (ModMenuApi) entrypoints.stream().filter(ModMenuApi.class::isInstance).findFirst().orElseThrow();
                client.method_1507(modMenu.getModConfigScreenFactory().create(client.field_1755));
                printScreen();
            }
            case "click", "type" -> {
                class_339 widget = drawn.widgets().get(Integer.parseInt(words[1]) - 1);
                if (widget.method_25402(widget.method_46426(), widget.method_46427(), 0) && widget instanceof class_342 field && words.length > 2)
                    field.method_1852(words[2]);
                printScreen();
            }
            case "stop", "quit" -> {
                return false;
            }
            default -> out.println("unknown command: " + line);
        }
        return true;
    }

    private void join(String name, boolean vanilla) {
        GameProfile profile = profiles.computeIfAbsent(name, Launcher::profile);
        Map<class_2960, Consumer<class_8710>> receivers = new HashMap<>();
        // a client with the mod takes every payload the mod sends to clients
        if (!vanilla) for (class_2960 id : PayloadTypeRegistry.playS2C().ids())
            receivers.put(id, payload -> out.println(name + " <- " + id + " " + describe(payload)));
        Connection.join(server, profile, true, null, receivers);
    }

    private void leave() {
        if (connection != null) connection.disconnect();
        connection = null;
        client.integratedServer = null;
        client.currentServerEntry = null;
    }

    private static GameProfile profile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name);
    }

    private static class_1462 spawn(class_3730 reason) {
        class_1462 salmon = new class_1462(new class_1299<>(), new class_1937());
        salmon.method_5943(WORLD, new class_1266(), reason, null);
        return salmon;
    }

    private static double scale(class_1462 salmon) {
        return salmon.method_6127().method_45329(class_5134.field_47760).method_6201();
    }

    private static class_2487 save(class_1462 salmon) {
        class_2487 nbt = new class_2487();
        salmon.method_5652(nbt);
        return nbt;
    }

    private void printScreen() {
        drawn = new class_332(out);
        if (client.field_1755 == null) out.println("(no screen)");
        else client.field_1755.method_25394(drawn, -1, -1, 0);
    }

    /** The values a payload holds: its fields, the value of those that hold one, and the elements of arrays. */
    private static String describe(@Nullable Object value) {
        if (value == null || value.getClass().getName().startsWith("java.") || value instanceof Enum<?>) return String.valueOf(value);
        if (value instanceof Object[] array) return Arrays.stream(array).map(Launcher::describe).toList().toString();
        StringJoiner fields = new StringJoiner(", ", "{", "}");
        try {
            for (Field field : value.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                Object fieldValue = field.get(value);
                if (Arrays.stream(field.getType().getMethods()).anyMatch(method -> method.getName().equals("getValue")))
                    fieldValue = field.getType().getMethod("getValue").invoke(fieldValue);
                fields.add(field.getName() + "=" + describe(fieldValue));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return fields.toString();
    }
}
