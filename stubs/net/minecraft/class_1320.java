// Stand-in for Minecraft's EntityAttribute (class_1320).
package net.minecraft;

public class class_1320 {
    private final double fallback;

    public class_1320(double fallback) {
        this.fallback = fallback;
    }

    /** getDefaultValue */
    public double method_6169() {
        return fallback;
    }

    /** clamp: a plain attribute has no range. */
    public double method_6165(double value) {
        return value;
    }
}
