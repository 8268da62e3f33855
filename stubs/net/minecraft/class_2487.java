// Stand-in for Minecraft's NbtCompound (class_2487): named values with NBT type ids (1 byte/boolean, 6 double).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class class_2487 {
    private final Map<String, Object> entries = new LinkedHashMap<>();

    /** putDouble */
    public void method_10549(String key, double value) {
        entries.put(key, value);
    }

    /** putBoolean: stored as a byte, as NBT does */
    public void method_10556(String key, boolean value) {
        entries.put(key, (byte) (value ? 1 : 0));
    }

    /** contains: the key holds a value of the given type id */
    public boolean method_10573(String key, int type) {
        Object value = entries.get(key);
        return value instanceof Byte ? type == 1 : value instanceof Double && type == 6;
    }

    /** getDouble: 0 when absent */
    public double method_10574(String key) {
        return entries.get(key) instanceof Double value ? value : 0.0;
    }

    /** copy */
    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        copy.entries.putAll(entries);
        return copy;
    }

    @Override
    public String toString() {
        return entries.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue() + (e.getValue() instanceof Byte ? "b" : "d"))
            .collect(Collectors.joining(",", "{", "}"));
    }
}
