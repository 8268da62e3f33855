// Stand-in for Minecraft's IntegratedServer (class_1132): the single player server, published only when opened to LAN.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1132 extends MinecraftServer {
    private final boolean openToLan;

    public class_1132(boolean openToLan) {
        this.openToLan = openToLan;
    }

    @Override
    public boolean method_3860() {
        return openToLan;
    }
}
