// Stand-in for Minecraft's MobEntity (class_1308): spawn initialisation.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_1308 extends class_1309 {
    /** initialize: called once when the mob spawns; returns the group data handed on to the next mob. */
    public @Nullable class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, @Nullable class_1315 entityData) {
        return entityData;
    }
}
