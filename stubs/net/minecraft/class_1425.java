// Stand-in for Minecraft's SchoolingFishEntity (class_1425): declares initialize, the target of SchoolingFishEntityMixin.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_1425 extends class_1422 {
    public class_1425(class_1299<? extends class_1425> entityType, class_1937 world) {
    }

    @Override
    public @Nullable class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, @Nullable class_1315 entityData) {
        return super.method_5943(world, difficulty, spawnReason, entityData);
    }
}
