// Stand-in for Minecraft's NbtComponent (class_9279): an item component holding an NBT compound.
package net.minecraft;

import java.util.function.Consumer;

public final class class_9279 {
    private final class_2487 nbt;

    private class_9279(class_2487 nbt) {
        this.nbt = nbt;
    }

    /** set: edit the stack's compound of that component (a new one if absent) */
    public static void method_57452(class_9331<class_9279> type, class_1799 stack, Consumer<class_2487> nbtSetter) {
        class_9279 component = stack.method_57824(type);
        class_2487 nbt = component == null ? new class_2487() : component.method_57461();
        nbtSetter.accept(nbt);
        stack.method_57379(type, new class_9279(nbt));
    }

    /** copyNbt */
    public class_2487 method_57461() {
        return nbt.method_10553();
    }

    @Override
    public String toString() {
        return nbt.toString();
    }
}
