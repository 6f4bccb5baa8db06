/*
 * Tests the saturation mod against a loaded mod set: gamerule defaults, eating past full hunger,
 * the food tick rules, the saturation effect, client sync, the HUD overlay and the Utilities
 * helpers. The instance fields reach the server player's food data through the FoodDataAccessor
 * cast. tick sets saturation and exhaustion, runs one food tick and returns the result. Mods load
 * once for the class with stderr captured, so the setup line can be checked later.
 */
package com.selnero;

import static com.selnero.SaturationPlus.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.util.List;

import com.selnero.mixin.FoodDataAccessor;

import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.*;
import net.minecraft.world.effect.SaturationMobEffect;
import net.minecraft.world.level.*;
import net.neoforged.fml.*;

import org.junit.jupiter.api.*;

class SaturationPlusTest {
    private final ServerPlayer player = new ServerPlayer(new ServerLevel());
    private final GameRules rules = player.level().getGameRules();
    private final FoodDataAccessor food = (FoodDataAccessor) player.getFoodData();

    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();

    @BeforeAll
    static void load() throws Exception {
        PrintStream err = System.err;
        System.setErr(new PrintStream(LOG, true));
        try {
            ModLoader.load();
        } finally {
            // Restored in finally, so a failing load still gives stderr back to the rest of the
            // run.
            System.setErr(err);
        }
    }

    private static LocalPlayer client(GameType gameType) {
        // Also installs the new player as the Minecraft singleton's player, which is where the
        // overlay looks it up.
        return Minecraft.getInstance().player = new LocalPlayer(new Level(true), new PlayerInfo(gameType));
    }

    private float tick(float saturation, float exhaustion) {
        food.setSaturationLevel(saturation);
        food.setExhaustionLevel(exhaustion);
        player.getFoodData().tick(player);
        return food.getSaturationLevel();
    }

    @Test
    void loadsAndLogsItsSetupLine() {
        assertTrue(ModList.get().isLoaded(MOD_ID));
        assertTrue(LOG.toString().contains("Loading Saturation Plus for NeoForge"));
    }

    @Test
    void gamerulesHaveTheirDefaults() {
        assertEquals(List.of(false, false, -1, 4, 2), List.of(rules.getBoolean(HUNGER_LIMITS_SATURATION), rules.getBoolean(CAN_ALWAYS_EAT),
                rules.getInt(SATURATION_CAP), rules.getInt(MAX_EXHAUSTION), rules.getInt(SATURATION_EFFECT_DECAY_RATE)));
    }

    @Test
    void foodPastTwentyBecomesSaturation() {
        food.setFoodLevel(18);
        player.getFoodData().eat(6, 0.6F);
        assertEquals(20, food.getFoodLevel());
        // Starting saturation 5, plus 6 × 0.6 × 2 = 7.2 from the food, plus 4 for the hunger past
        // 20 (18 + 6 = 24).
        assertEquals(5F + 7.2F + 4F, food.getSaturationLevel(), 1e-5);
    }

    @Test
    void foodTickAppliesTheRules() {
        // Exhaustion 5 passes the default limit of 4 and spends one point, and the default cap of
        // -1 lets 30 stay above 20.
        assertEquals(29F, tick(30F, 5F));
        rules.getRule(SATURATION_CAP).set(12, null);
        assertEquals(12F, tick(30F, 0F));
        rules.getRule(HUNGER_LIMITS_SATURATION).set(true, null);
        food.setFoodLevel(10);
        assertEquals(10F, tick(12F, 0F));
        rules.getRule(MAX_EXHAUSTION).set(0, null);
        // With max exhaustion 0, exhaustion 30 is expected to be cleared with no saturation spent.
        assertEquals(10F, tick(10F, 30F));
        assertEquals(0F, food.getExhaustionLevel());
    }

    @Test
    void highSaturationStepsByOneUnitInTheLastPlace() {
        // 2^24 is where float spacing grows from 1 to 2; one point below it, 16777215, is exact.
        assertEquals(16777215F, tick(16777216F, 5F));
        assertEquals(25165824F - 3F, tick(25165824F, 5F));
    }

    @Test
    void alwaysHungryLetsOnlyAServerPlayerEatWhenFull() {
        LocalPlayer client = client(GameType.SURVIVAL);
        // A new player has food 20, so canEat(false) is false without the rule.
        assertFalse(player.canEat(false));
        rules.getRule(CAN_ALWAYS_EAT).set(true, null);
        client.level().getGameRules().getRule(CAN_ALWAYS_EAT).set(true, null);
        assertTrue(player.canEat(false));
        // Even with the rule on in the client's own level, the client player must still refuse.
        assertFalse(client.canEat(false));
    }

    @Test
    void saturationEffectGainDecaysAboveTwenty() {
        food.setSaturationLevel(30F);
        assertTrue(new SaturationMobEffect().applyEffectTick(player, 0));
        assertEquals(30F + 2F / 121F, food.getSaturationLevel(), 1e-5);
        rules.getRule(SATURATION_EFFECT_DECAY_RATE).set(-2, null);
        new SaturationMobEffect().applyEffectTick(player, 0);
        // Decay rate -2 is expected to add the same 2/121 again, for 4/121 in all.
        assertEquals(30F + 4F / 121F, food.getSaturationLevel(), 1e-4);
    }

    @Test
    void serverSaturationReachesTheClient() {
        LocalPlayer client = client(GameType.SURVIVAL);
        // One tick is expected to carry 42.5 through to the client player's food data.
        assertEquals(42.5F, tick(42.5F, 0F));
        assertEquals(42.5F, client.getFoodData().getSaturationLevel());
    }

    @Test
    void overlayShowsSaturationButNotInCreativeOrSpectator() {
        for (GameType gameType : GameType.values()) {
            client(gameType).getFoodData().setSaturation(12.5F);
            GuiGraphics graphics = new GuiGraphics();
            // Draws through the HUD layers rather than calling SaturationOverlay directly, so the
            // overlay must be registered as a layer.
            Minecraft.getInstance().gui.render(graphics, DeltaTracker.ONE);
            assertEquals(gameType == GameType.CREATIVE || gameType == GameType.SPECTATOR ? List.of()
                    : List.of(new GuiGraphics.Drawn("Saturation: 12.50 (6 hunger bars)", 223, 191, 0xFFFFFF)), graphics.drawn);
        }
    }

    @Test
    void utilitiesMessagesAndRules() {
        assertEquals("Saturation: 2.50 (1 hunger bar)", Utilities.formatSaturationUpdate(2.5F).getString());
        assertEquals("Saturation changed by -1.5", Utilities.displayComparison(5F, 3.5F).getString());
        assertEquals("Saturation unchanged", Utilities.displayComparison(5F, 5F).getString());
        assertEquals("Saturation changed by +2.0", Utilities.displayComparison(5F, 7F).getString());
        rules.getRule(SATURATION_CAP).set(30, null);
        // With the cap at 30, values are held to 0 through 30: 40 gives 30 and -5 gives 0.
        assertEquals(30F, Utilities.clampSaturation(player, 40F));
        assertEquals(0F, Utilities.clampSaturation(player, -5F));
        assertEquals(4F, Utilities.clampExhaustion(null, 4F));
        assertTrue(Utilities.isPowerOf2(0.25F));
        assertFalse(Utilities.isPowerOf2(12F) || Utilities.isPowerOf2(1.5F));
    }
}
