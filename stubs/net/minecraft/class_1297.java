// Stand-in for Minecraft's Entity (class_1297): only the members Big Salmon calls.
package net.minecraft;

public abstract class class_1297 {
    /** writeCustomDataToNbt: the entity's own save data. */
    public void method_5652(class_2487 nbt) {
    }

    /** The permission level; 0 for anything but a player. */
    protected int getPermissionLevel() {
        return 0;
    }

    /** hasPermissionLevel: whether the permission level is at least {@code level} (4 = operator). */
    public boolean method_5687(int level) {
        return getPermissionLevel() >= level;
    }
}
