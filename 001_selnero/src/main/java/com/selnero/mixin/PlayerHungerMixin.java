/*
 * Forces Player.canEat to return true for server players when the alwaysHungry rule is on; in
 * every other case the vanilla check runs unchanged.
 */
package com.selnero.mixin;

import com.selnero.SaturationPlus;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public class PlayerHungerMixin {
    @Inject(at = @At("HEAD"), method = "canEat(Z)Z", cancellable = true)
    private void canConsumePlus(boolean ignoreHunger, CallbackInfoReturnable<Boolean> cir) {
        // The cast through Object is needed because the mixin class is not typed as a Player.
        if ((Object) this instanceof ServerPlayer player) {
            GameRules gameRules = player.level().getGameRules();
            if (gameRules != null && gameRules.getBoolean(SaturationPlus.CAN_ALWAYS_EAT)) {
                cir.setReturnValue(true);
            }
        }
    }
}
