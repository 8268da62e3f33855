package net.dalvirel.bigsalmon.mixin;

import net.minecraft.class_1324;
import net.minecraft.class_1422;
import net.minecraft.class_1462;
import net.minecraft.class_2487;
import net.minecraft.class_5134;
import net.dalvirel.bigsalmon.Config;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Injecting at RETURN adds the "Big" key after the entity's own data is written. It is written
 * only for class_1462 instances while enabled.
 */
@Mixin(class_1422.class)
public class FishEntityMixin
{
	//_______________ Mixin Injections _______________

	@Inject(method = "writeCustomDataToNbt", at = @At("RETURN"))
	public void onWriteCustomDataToNbt(class_2487 nbt, CallbackInfo info)
	{
		// If fish sizes are not enabled in the config or this isn't a salmon, skip this
		if (!Config.globalConfig.enabled.getValue() || !((Object) this instanceof class_1462)) return;

		// Get the fish's size attribute
		class_1324 entityAttributeInstance = ((class_1462) (Object) this).method_6127().method_45329(class_5134.field_47760);
		// Without the attribute, the "Big" key is simply not written.
		if (entityAttributeInstance == null) return;

		// Set whether the fish is considered a "big salmon"
		nbt.method_10556("Big", entityAttributeInstance.method_6201() >= Config.globalConfig.bigSalmonSizeThreshold.getValue());
	}
}
