// Stand-in for Minecraft's Player: food data and whether it can eat.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final FoodData foodData = new FoodData();

    protected Player(Level level) {
        super(level);
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public boolean canEat(boolean ignoreHunger) {
        return ignoreHunger || foodData.getFoodLevel() < 20;
    }
}
