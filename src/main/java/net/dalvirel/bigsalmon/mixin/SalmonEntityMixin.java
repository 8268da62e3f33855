/*
 * Adds size handling to salmon. On spawn each one gets a size drawn from the configured weights,
 * the size travels in a bucket's entity data and is restored on release, and saved data carries a
 * Big flag when the size reaches the threshold. Size lives in one entity attribute, read and
 * written through getSalmonSize and setSalmonSize. Spawning and saving do nothing extra while the
 * global config is disabled.
 */
package net.dalvirel.bigsalmon.mixin;

import java.util.Arrays;
import java.util.Random;

import net.minecraft.class_1266;
import net.minecraft.class_1299;
import net.minecraft.class_1315;
import net.minecraft.class_1324;
import net.minecraft.class_1425;
import net.minecraft.class_1462;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.dalvirel.bigsalmon.Config;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_1462.class)
public abstract class SalmonEntityMixin extends class_1425 {
    public SalmonEntityMixin(class_1299<? extends class_1425> entityType, class_1937 world) {
        super(entityType, world);
    }

    @Unique
    private static final String BUCKET_SIZE_ATTRIBUTE_BASE_TAG_KEY = "BucketSizeAttributeBaseTag";
    /**
     * One generator shared by every salmon for spawn rolls.
     */
    @Unique
    private static final Random randomNumberGenerator = new Random();

    /**
     * Writes the custom data to the nbt.
     **/
    @Override
    @Unique
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (!Config.globalConfig.enabled.getValue()) return;

        // True when the size is at or above the threshold: with a threshold of 1.5, a size of 2.0
        // gives true and 1.0 gives false.
        nbt.method_10556("Big", getSalmonSize() >= Config.globalConfig.bigSalmonSizeThreshold.getValue());
    }

    @Unique
    private double getSalmonSize() {
        class_1324 entityAttributeInstance = method_6127().method_45329(class_5134.field_47760);

        if (entityAttributeInstance == null) {
            // Without an attribute instance the value comes from the attribute itself, so callers
            // always get a number.
            return class_5134.field_47760.comp_349().method_6169();
        }

        return entityAttributeInstance.method_6201();
    }

    @Unique
    private void setSalmonSize(double size) {
        class_1324 entityAttributeInstance = method_6127().method_45329(class_5134.field_47760);

        if (entityAttributeInstance == null) {
            return;
        }

        entityAttributeInstance.method_6192(size);
    }

    /**
     * Applies the custom data to a bucket.
     **/
    @Override
    @Unique
    public void method_6455(class_1799 stack) {
        super.method_6455(stack);

        // Store the salmon's size in the bucket's entity data.
        class_9279.method_57452(class_9334.field_49610, stack,
                nbtCompound -> nbtCompound.method_10549(BUCKET_SIZE_ATTRIBUTE_BASE_TAG_KEY, getSalmonSize()));
    }

    /**
     * Reads the custom data stored in a bucket's nbt back into the salmon.
     **/
    @Override
    @Unique
    public void method_35170(class_2487 nbt) {
        super.method_35170(nbt);

        // 6 is the nbt type id for doubles.
        if (nbt.method_10573(BUCKET_SIZE_ATTRIBUTE_BASE_TAG_KEY, 6)) {
            // Runs after super, so the stored size is applied last; data without a double under
            // the key leaves the current size as it is.
            setSalmonSize(nbt.method_10574(BUCKET_SIZE_ATTRIBUTE_BASE_TAG_KEY));
        }
    }

    /**
     * Gives the salmon a random size, picked by the configured weights, when it spawns.
     **/
    @Unique
    public @Nullable class_1315 method_5943(
            class_5425 world,
            class_1266 difficulty,
            class_3730 spawnReason,
            @Nullable class_1315 entityData
    ) {
        entityData = super.method_5943(world, difficulty, spawnReason, entityData);
        if (!Config.globalConfig.enabled.getValue()) return entityData;
        // Generate by weight.
        int roll = randomNumberGenerator.nextInt(Config.globalConfig.weightMax);
        // The comparator ignores its key and reports where roll falls against each entry's
        // inclusive range, so entries must be sorted, with ranges covering 0 to weightMax minus
        // one, for the search to land on one. For example, ranges 0-69, 70-89 and 90-99 with a
        // roll of 75 give index 1.
        int index = Arrays.binarySearch(Config.globalConfig.sizeWeights.getValue(), null, (currentSizeWeight, ignored) -> {
            if (roll < currentSizeWeight.getWeightMin()) return 1;
            else if (roll > currentSizeWeight.getWeightMax()) return -1;
            return 0;
        });
        setSalmonSize(Config.globalConfig.sizeWeights.getValue()[index].getSize());

        return entityData;
    }
}
