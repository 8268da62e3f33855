// Stand-in for Minecraft's EntityAttributes (class_5134): the scale attribute, default 1, range 0.0625..16.
package net.minecraft;

public class class_5134 {
    /** GENERIC_SCALE */
    public static final class_6880<class_1320> field_47760 = new class_6880<>(new class_1329(1.0, 0.0625, 16.0));
}
