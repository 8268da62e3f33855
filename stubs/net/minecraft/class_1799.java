// Stand-in for Minecraft's ItemStack (class_1799): an item's data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class class_1799 {
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    /** get */
    @SuppressWarnings("unchecked")
    public <T> @Nullable T method_57824(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    /** set */
    public <T> void method_57379(class_9331<? super T> type, T value) {
        // Unlike ItemStack's set, this returns no previous value.
        components.put(type, value);
    }
}
