/*
 * Exposes FoodData's private food, saturation, exhaustion and tick-timer fields as getter and
 * setter pairs. The hunger mixin casts a FoodData to this interface to read and write those fields
 * directly.
 */
package com.selnero.mixin;

import net.minecraft.world.food.FoodData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(FoodData.class)
public interface FoodDataAccessor {

    @Accessor("foodLevel")
    int getFoodLevel();

    @Accessor("foodLevel")
    void setFoodLevel(int value);

    @Accessor("saturationLevel")
    float getSaturationLevel();

    @Accessor("saturationLevel")
    void setSaturationLevel(float value);

    @Accessor("exhaustionLevel")
    float getExhaustionLevel();

    @Accessor("exhaustionLevel")
    void setExhaustionLevel(float value);

    @Accessor("tickTimer")
    int getTickTimer();

    @Accessor("tickTimer")
    void setTickTimer(int value);
}
