// Stand-in for Minecraft's DataComponentTypes (class_9334).
package net.minecraft;

public class class_9334 {
    /** BUCKET_ENTITY_DATA */
    public static final class_9331<class_9279> field_49610 = new class_9331<>();
}
