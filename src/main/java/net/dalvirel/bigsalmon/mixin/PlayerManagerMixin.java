/*
 * Resends the config to a player after operator status is granted or revoked, because whether that
 * player gets the full config or the private notice depends on their permission.
 */
package net.dalvirel.bigsalmon.mixin;

import com.mojang.authlib.GameProfile;

import net.minecraft.class_3324;
import net.dalvirel.bigsalmon.networking.Networking;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3324.class)
public class PlayerManagerMixin {
    @Inject(method = "addToOperators", at = @At("RETURN"))
    public void onAddToOperators(GameProfile profile, CallbackInfo info) {
        class_3324 playerManager = (class_3324)(Object)this;
        // Looks the player up by profile id; sendServerConfig ignores null, so offline players get
        // nothing.
        Networking.sendServerConfig(playerManager.method_14602(profile.getId()));
    }

    @Inject(method = "removeFromOperators", at = @At("RETURN"))
    public void onRemoveFromOperators(GameProfile profile, CallbackInfo info) {
        class_3324 playerManager = (class_3324)(Object)this;
        Networking.sendServerConfig(playerManager.method_14602(profile.getId()));
    }
}
