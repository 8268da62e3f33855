// Stand-in for Minecraft's Bucketable (class_5761): a mob that can be carried in a bucket.
package net.minecraft;

public interface class_5761 {
    /** copyDataToStack */
    void method_6455(class_1799 stack);

    /** copyDataFromNbt */
    void method_35170(class_2487 nbt);
}
