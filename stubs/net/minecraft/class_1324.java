// Stand-in for Minecraft's EntityAttributeInstance (class_1324): one entity's value of an attribute.
package net.minecraft;

public class class_1324 {
    private double baseValue;

    public class_1324(class_6880<class_1320> attribute) {
        this.baseValue = attribute.comp_349().method_6169();
    }

    /** getBaseValue */
    public double method_6201() {
        return baseValue;
    }

    /** setBaseValue */
    public void method_6192(double baseValue) {
        this.baseValue = baseValue;
    }
}
