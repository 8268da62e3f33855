// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player on the server, an operator at level 4.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1297 {
    private final MinecraftServer server;
    private final GameProfile profile;

    public class_3222(MinecraftServer server, GameProfile profile) {
        this.server = server;
        this.profile = profile;
    }

    /** getGameProfile */
    public GameProfile method_7334() {
        return profile;
    }

    /** getName */
    public class_2561 method_5477() {
        return class_2561.method_43470(profile.getName());
    }

    @Override
    protected int getPermissionLevel() {
        return server.method_3760().method_14569(profile) ? 4 : 0;
    }
}
