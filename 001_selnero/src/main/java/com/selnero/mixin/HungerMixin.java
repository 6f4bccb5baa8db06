/*
 * Replaces FoodData.add outright and runs extra logic at the start of FoodData.tick. The add hook
 * caps food at 20 and moves any overflow into saturation with no upper bound. The tick hook then
 * applies the game rules: it clamps saturation to the food level and the maxSaturation cap, and it
 * clears exhaustion when maxExhaustion is 0 or less. For saturation at 2^24 or more, it takes off
 * a step that scales with the value. It then syncs the saturation to server players. The tick
 * injection is not cancelled, so the vanilla tick body still runs afterward.
 */
package com.selnero.mixin;

import com.selnero.SaturationPlus;
import com.selnero.Utilities;
import com.selnero.network.PayloadSyncHandler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FoodData.class)
public class HungerMixin {
    @Inject(at = @At("HEAD"), method = "add", cancellable = true)
    private void add_plus(int foodInc, float saturationInc, CallbackInfo info) {
        FoodDataAccessor accessor = ((FoodDataAccessor) this);
        int fl = accessor.getFoodLevel();
        float sl = accessor.getSaturationLevel();
        // Example: fl 18 and foodInc 5 make 23, so 3 is added to saturationInc and food is set to
        // 20.
        if ((fl + foodInc) > 20) {
            saturationInc += ((fl + foodInc) - 20);
        }
        accessor.setFoodLevel(Math.min((foodInc + fl), 20));
        accessor.setSaturationLevel((sl + saturationInc));
        // Cancelling skips the vanilla add body, so saturation is not limited here; the limits are
        // applied in the tick hook.
        info.cancel();
    }

    @Inject(at = @At("HEAD"), method = "tick(Lnet/minecraft/world/entity/player/Player;)V")
    private void tick_plus(Player player, CallbackInfo info) {
        Level level = player.level();
        FoodDataAccessor accessor = ((FoodDataAccessor) this);
        float saturationLevel = accessor.getSaturationLevel();
        GameRules gameRules = level.getGameRules();
        // The 4.0f default applies only when gameRules is null.
        float maxExhaustion = Utilities.clampExhaustion(gameRules, 4.0f);
        if (gameRules != null) {
            // Clearing exhaustion at the head of the tick leaves the vanilla tick body with no
            // exhaustion to spend.
            if (gameRules.getInt(SaturationPlus.MAX_EXHAUSTION) <= 0) accessor.setExhaustionLevel(0f);
            if (gameRules.getBoolean(SaturationPlus.HUNGER_LIMITS_SATURATION)) {
                saturationLevel = Math.min(saturationLevel, accessor.getFoodLevel());
                accessor.setSaturationLevel(saturationLevel);
            }
            // Clamp saturation level to the maxSaturation gamerule, if it is not negative
            int maxSaturation = gameRules.getInt(SaturationPlus.SATURATION_CAP);
            // Example: with maxSaturation 10, a saturation of 35.5 becomes 10.
            accessor.setSaturationLevel(Math.min(saturationLevel, maxSaturation < 0 ? Float.MAX_VALUE : maxSaturation));
            saturationLevel = accessor.getSaturationLevel();
            float exhaustion = accessor.getExhaustionLevel();
            // At 2^24 or more, a float cannot represent the result of subtracting 1, so the step
            // is scaled to the value instead. Example: 2^24 is a power of two, so exp is 24, the
            // step is 1 and saturation becomes 16777215.
            if (exhaustion > maxExhaustion && saturationLevel >= Math.pow(2, 24)) {
                accessor.setExhaustionLevel(exhaustion - maxExhaustion);
                int exp = Utilities.isPowerOf2(saturationLevel) ? 24 : 23;
                accessor.setSaturationLevel(Math.max(
                        saturationLevel - (float) (saturationLevel / Math.pow(2, exp)),
                        0
                ));
            }
        }
        // Runs every tick, but only on the server side.
        if (player instanceof ServerPlayer serverPlayer) PayloadSyncHandler.sendSaturation(serverPlayer);
    }
}
