// Stand-in for Minecraft's SalmonEntity (class_1462). Like the 1.21.1 salmon it declares none of the methods that SalmonEntityMixin adds.
package net.minecraft;

public class class_1462 extends class_1425 {
    public class_1462(class_1299<? extends class_1462> entityType, class_1937 world) {
        super(entityType, world);
    }
}
