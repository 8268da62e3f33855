// Stand-in for Minecraft's AttributeContainer (class_5131): the attributes an entity has.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class class_5131 {
    private final Map<class_6880<class_1320>, class_1324> instances = new HashMap<>();

    @SafeVarargs
    public class_5131(class_6880<class_1320>... attributes) {
        for (class_6880<class_1320> attribute : attributes) instances.put(attribute, new class_1324(attribute));
    }

    /** getCustomInstance: null when the entity lacks the attribute. */
    public @Nullable class_1324 method_45329(class_6880<class_1320> attribute) {
        return instances.get(attribute);
    }
}
