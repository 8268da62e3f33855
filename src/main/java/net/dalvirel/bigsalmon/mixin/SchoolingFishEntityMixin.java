package net.dalvirel.bigsalmon.mixin;

import java.util.Arrays;
import java.util.Random;

import net.minecraft.class_1266;
import net.minecraft.class_1315;
import net.minecraft.class_1324;
import net.minecraft.class_1425;
import net.minecraft.class_1462;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.dalvirel.bigsalmon.Config;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Runs at RETURN of initialize, so the chosen size replaces any size set during initialization.
 * The static generator is shared by all fish.
 */
@Mixin(class_1425.class)
public class SchoolingFishEntityMixin
{
	//_______________ Global Constants _______________

	/**Random number generator.*/
	@Unique private static final Random randomNumberGenerator = new Random();

	//_______________ Mixin Injections _______________

	@Inject(method = "initialize", at = @At("RETURN"))
	public void onInitialize(class_5425 world, class_1266 difficulty, class_3730 spawnReason, @Nullable class_1315 entityData, CallbackInfoReturnable<@Nullable class_1315> info)
	{
		// If fish sizes are not enabled in the config or this isn't a salmon, skip this
		if (!Config.globalConfig.enabled.getValue() || !((Object) this instanceof class_1462)) return;

		// Get the fish's size attribute
		class_1324 entityAttributeInstance = ((class_1462) (Object) this).method_6127().method_45329(class_5134.field_47760);
		// Without the attribute, the fish keeps its existing size.
		if (entityAttributeInstance == null) return;

		// Pick a random number from 0 (inclusive) up to the maximum weight (exclusive)
		int rng = randomNumberGenerator.nextInt(Config.globalConfig.weightMax);

		// Find the SizeWeight corresponding to the random number
		int index = Arrays.binarySearch(Config.globalConfig.sizeWeights.getValue(), null, (currentSizeWeight, ignored) -> {
			// Ranges include both ends. sizeWeights must be sorted ascending and cover 0 to
			// weightMax - 1 with no gaps or overlaps, and weightMax must be positive. For example,
			// with ranges 0-9 and 10-29 and weightMax 30, rng 15 picks the second.
			if (rng < currentSizeWeight.getWeightMin()) return 1; // this size weight's range is above our rng, search the lower half
			if (rng > currentSizeWeight.getWeightMax()) return -1; // this size weight's range is below our rng, search the upper half
			return 0; // this size weight contains our rng within its range
		});

		// Set the fish's size to the size of the chosen size weight
		entityAttributeInstance.method_6192(Config.globalConfig.sizeWeights.getValue()[index].getSize());
	}
}
