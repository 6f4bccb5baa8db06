// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

public class Level {
    public final boolean isClientSide;
    private final GameRules gameRules = new GameRules();

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public GameRules getGameRules() {
        return gameRules;
    }
}
