/*
 * Replaces the Saturation effect's tick for server-side players. Up to 20 saturation it calls
 * FoodData.eat; above 20 it adds a bonus that shrinks as saturation grows. Every call returns true
 * without running the vanilla body, so non-players and client-side calls do nothing.
 */
package com.selnero.mixin;

import com.selnero.SaturationPlus;

import net.minecraft.world.effect.SaturationMobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.GameRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SaturationMobEffect.class)
public class SaturationStatusEffectMixin {
    @Inject(at = @At("HEAD"), method = "applyEffectTick(Lnet/minecraft/world/entity/LivingEntity;I)Z", cancellable = true)
    private void applyUpdateEffect(LivingEntity entity, int amplifier, CallbackInfoReturnable<Boolean> info) {
        if (!entity.level().isClientSide && entity instanceof Player) {
            GameRules gameRules = entity.level().getGameRules();
            FoodData fd = ((Player) entity).getFoodData();
            float saturation = fd.getSaturationLevel();
            int amount = amplifier + 1;
            float modifier = 1f;
            if (saturation <= 20f) {
                fd.eat(amount, modifier);
            } else {
                // Example: saturation 50, amplifier 0 and a decay rate of 2 give dec 31 and a
                // bonus of 2 / 961 ≈ 0.00208. From 100 upward, dec is the saturation itself.
                float dec = saturation - (saturation < 100 ? 19f : 0f);
                fd.setSaturation(saturation + (amount * 2f) * modifier / (float)Math.pow(dec, Math.abs(gameRules.getInt(SaturationPlus.SATURATION_EFFECT_DECAY_RATE))));
            }
        }
        info.setReturnValue(true);
    }
}
