// Stand-in for Minecraft's MinecraftClient (class_310): the client singleton with its player, server, current screen and executor.
package net.minecraft;

import java.util.concurrent.Executor;

import org.jetbrains.annotations.Nullable;

public class class_310 implements Executor {
    private static final class_310 INSTANCE = new class_310();

    /** player: the local player, null when not in a world */
    public @Nullable class_746 field_1724;
    /** textRenderer */
    public final class_327 field_1772 = new class_327();
    /** currentScreen */
    public @Nullable class_437 field_1755;
    /** The single player server, when one runs. */
    public @Nullable class_1132 integratedServer;
    /** The multiplayer server entry joined, when on one. */
    public @Nullable class_642 currentServerEntry;

    /** getInstance */
    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** setScreen: the new screen is initialised at the GUI size of an 854x480 window */
    public void method_1507(@Nullable class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, 427, 240);
    }

    /** getCurrentServerEntry */
    public @Nullable class_642 method_1558() {
        return currentServerEntry;
    }

    /** getServer */
    public @Nullable class_1132 method_1576() {
        return integratedServer;
    }

    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
