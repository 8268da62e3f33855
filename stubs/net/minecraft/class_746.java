// Stand-in for Minecraft's ClientPlayerEntity (class_746): the local player, whose permission level the server gives it.
package net.minecraft;

public class class_746 extends class_1297 {
    private final class_3222 serverPlayer;

    /** In the stand-in the server runs in the same process: the level is read from the player's server side. */
    public class_746(class_3222 serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    @Override
    protected int getPermissionLevel() {
        return serverPlayer.getPermissionLevel();
    }
}
