// Stand-in for Minecraft's ClampedEntityAttribute (class_1329): an attribute with a legal range.
package net.minecraft;

public class class_1329 extends class_1320 {
    private final double minValue;
    private final double maxValue;

    public class_1329(double fallback, double min, double max) {
        super(fallback);
        this.minValue = min;
        this.maxValue = max;
    }

    /** clamp: NaN becomes the minimum, anything else is held within [min, max]. */
    @Override
    public double method_6165(double value) {
        return Double.isNaN(value) ? minValue : Math.clamp(value, minValue, maxValue);
    }
}
