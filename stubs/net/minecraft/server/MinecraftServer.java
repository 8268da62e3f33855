// Stand-in for Minecraft's MinecraftServer as a dedicated server: its player list, run on its own executor.
package net.minecraft.server;

import java.util.concurrent.Executor;

import net.minecraft.class_3324;

public class MinecraftServer implements Executor {
    private final class_3324 playerManager = new class_3324();

    /** getPlayerManager */
    public class_3324 method_3760() {
        return playerManager;
    }

    /** isRemote: a dedicated server is published */
    public boolean method_3860() {
        return true;
    }

    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
