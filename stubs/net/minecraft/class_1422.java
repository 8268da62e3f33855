// Stand-in for Minecraft's FishEntity (class_1422): a bucketable fish that saves whether it came from a bucket.
package net.minecraft;

public abstract class class_1422 extends class_1308 implements class_5761 {
    private boolean fromBucket;

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("FromBucket", fromBucket);
    }

    /** setFromBucket */
    public void method_6454(boolean fromBucket) {
        this.fromBucket = fromBucket;
    }

    /** copyDataToStack: the bucket item gets the fish's entity data component. */
    @Override
    public void method_6455(class_1799 stack) {
        class_9279.method_57452(class_9334.field_49610, stack, nbt -> {});
    }

    /** copyDataFromNbt: nothing of the plain fish is kept in the stand-in's bucket data. */
    @Override
    public void method_35170(class_2487 nbt) {
    }
}
