// Stand-in for Minecraft's saturation effect.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class SaturationMobEffect {
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        if (!entity.level().isClientSide && entity instanceof Player player) {
            player.getFoodData().eat(amplifier + 1, 1.0F);
        }
        return true;
    }
}
