package com.selnero;

import java.text.DecimalFormat;

import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;

public class Utilities {

    /**
     * With clamp set, the gamerule limits are applied first, so the message shows what the player
     * would actually keep.
     */
    public static Component displaySaturation(ServerPlayer player, float saturation, boolean clamp) {
        return formatSaturationUpdate(clamp ? clampSaturation(player, saturation) : saturation);
    }

    public  static Component formatSaturationUpdate(float saturation) {
        // One hunger bar is 2 points, rounded down: 7.5 gives 3 bars. The singular key is chosen
        // only at exactly 1 bar.
        float hungerBars  = (float)Math.floor(saturation / 2.0f);
        return Component.translatable("message.saturation",
                new DecimalFormat("0.00").format(saturation),
                new DecimalFormat("0").format(hungerBars),
                Component.translatable(hungerBars == 1 ? "message.hungerbar.singular" : "message.hungerbar.plural")
        );
    }

    public static Component displayComparison(float prevSaturation, float newSaturation) {
        return formatSaturationDifference(newSaturation - prevSaturation);
    }

    /**
     * A negative float already carries its minus sign. Positive values get "+", and zero switches
     * to the unchanged key.
     */
    public static Component formatSaturationDifference(float diff) {
        return Component.translatable(
                diff == 0 ? "message.saturation.unchanged" : "message.saturation.changed",
                diff < 0 ? String.valueOf(diff) : "+" + diff
        );
    }

    /**
     * Fractions are doubled until they are whole, and whole numbers are halved until they are odd.
     * 0.25 → 0.5 → 1 is true, and 12 → 6 → 3 is false. Any fraction of 1 or more, such as 1.5, is
     * false.
     */
    public static boolean isPowerOf2(float f) {
        if (f <= 0) {
            return false;
        } else if (f % 1 != 0) {
            return f < 1 && isPowerOf2(f * 2);
        } else if (f % 2 == 1) {
            return f == 1;
        } else {
            return isPowerOf2(f / 2);
        }
    }

    /**
     * Clamps projected saturation to some valid range based on the server level's gamerules
     *
     * @param player   ServerPlayer
     * @param projectedSat projected saturation to be limited
     * @return valid saturation value
     */
    public static float clampSaturation(ServerPlayer player, float projectedSat) {
        boolean foodLimitsSat = player.level().getGameRules().getBoolean(SaturationPlus.HUNGER_LIMITS_SATURATION);
        int maxSat = player.level().getGameRules().getInt(SaturationPlus.SATURATION_CAP);
        // A negative cap means unlimited.
        float trueMaxSat = maxSat >= 0 ? maxSat : Float.MAX_VALUE;
        if (foodLimitsSat) {
            trueMaxSat = Math.min(trueMaxSat, player.getFoodData().getFoodLevel());
        }
        // The result never drops below 0, even when the cap is the lower value.
        return Math.max(0, Math.min(projectedSat, trueMaxSat));
    }

    /**
     * Gets maximum exhaustion value to be subtracted from saturation level, as specified by game rules
     *
     * @param gameRules current Minecraft game rules
     * @param defaultValue value to use if no game rules are given
     * @return the exhaustion level, or a very large value if the gamerule is zero or negative
     */
    public static float clampExhaustion(GameRules gameRules, float defaultValue) {
        float exhaustion = gameRules != null ? gameRules.getInt(SaturationPlus.MAX_EXHAUSTION) : defaultValue;
        // A non-positive rule yields 2^31 as a float, which in practice stops exhaustion from ever
        // reaching the threshold.
        return exhaustion <= 0 ? Integer.MAX_VALUE : exhaustion;
    }

    public static boolean isGameMode(LocalPlayer player, GameType gameMode) {
        PlayerInfo playerInfo = player.getPlayerInfo();
        return playerInfo != null && playerInfo.getGameMode() == gameMode;
    }
}
