// Stand-in for Minecraft's LivingEntity (class_1309): an attribute container holding the scale attribute.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    private final class_5131 attributes = new class_5131(class_5134.field_47760);

    /** getAttributes */
    public class_5131 method_6127() {
        return attributes;
    }
}
