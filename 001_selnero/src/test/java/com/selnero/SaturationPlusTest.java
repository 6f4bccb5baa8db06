package com.selnero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import com.selnero.mixin.FoodDataAccessor;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.SaturationMobEffect;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SaturationPlusTest {
    private final ServerPlayer player = new ServerPlayer(new ServerLevel());
    private final GameRules rules = player.level().getGameRules();
    private final FoodDataAccessor food = (FoodDataAccessor) player.getFoodData();

    @BeforeAll
    static void load() throws Exception {
        ModLoader.load();
    }

    private static LocalPlayer client(GameType gameType) {
        return Minecraft.getInstance().player = new LocalPlayer(new Level(true), new PlayerInfo(gameType));
    }

    private float tick(float saturation, float exhaustion) {
        food.setSaturationLevel(saturation);
        food.setExhaustionLevel(exhaustion);
        player.getFoodData().tick(player);
        return food.getSaturationLevel();
    }

    @Test
    void loadsAndLogsItsSetupLine() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            ModLoader.load();
        } finally {
            System.setErr(err);
        }
        assertTrue(ModList.get().isLoaded(SaturationPlus.MOD_ID));
        assertTrue(log.toString().contains("Loading Saturation Plus for NeoForge"));
    }

    @Test
    void gamerulesHaveTheirDefaults() {
        assertFalse(rules.getBoolean(SaturationPlus.HUNGER_LIMITS_SATURATION));
        assertEquals(-1, rules.getInt(SaturationPlus.SATURATION_CAP));
        assertFalse(rules.getBoolean(SaturationPlus.CAN_ALWAYS_EAT));
        assertEquals(4, rules.getInt(SaturationPlus.EXHAUSTION_LEVEL));
        assertEquals(2, rules.getInt(SaturationPlus.SATURATION_EFFECT_DECAY_RATE));
    }

    @Test
    void foodPastTwentyBecomesSaturation() {
        food.setFoodLevel(18);
        player.getFoodData().eat(6, 0.6F);
        assertEquals(20, food.getFoodLevel());
        assertEquals(5F + 7.2F + 4F, food.getSaturationLevel(), 1e-5);
    }

    @Test
    void foodTickAppliesTheRules() {
        assertEquals(29F, tick(30F, 5F));
        rules.getRule(SaturationPlus.SATURATION_CAP).set(12, null);
        assertEquals(12F, tick(30F, 0F));
        rules.getRule(SaturationPlus.HUNGER_LIMITS_SATURATION).set(true, null);
        food.setFoodLevel(10);
        assertEquals(10F, tick(12F, 0F));
        rules.getRule(SaturationPlus.EXHAUSTION_LEVEL).set(0, null);
        assertEquals(10F, tick(10F, 30F));
        assertEquals(0F, food.getExhaustionLevel());
    }

    @Test
    void highSaturationStepsByOneUnitInTheLastPlace() {
        assertEquals(16777215F, tick(16777216F, 5F));
        assertEquals(1F, food.getExhaustionLevel());
        assertEquals(25165824F - 3F, tick(25165824F, 5F));
    }

    @Test
    void alwaysHungryLetsOnlyAServerPlayerEatWhenFull() {
        LocalPlayer client = client(GameType.SURVIVAL);
        assertFalse(player.canEat(false));
        rules.getRule(SaturationPlus.CAN_ALWAYS_EAT).set(true, null);
        client.level().getGameRules().getRule(SaturationPlus.CAN_ALWAYS_EAT).set(true, null);
        assertTrue(player.canEat(false));
        assertFalse(client.canEat(false));
    }

    @Test
    void saturationEffectGainDecaysAboveTwenty() {
        food.setSaturationLevel(30F);
        assertTrue(new SaturationMobEffect().applyEffectTick(player, 0));
        assertEquals(30F + 2F / 121F, food.getSaturationLevel(), 1e-5);
        rules.getRule(SaturationPlus.SATURATION_EFFECT_DECAY_RATE).set(-2, null);
        new SaturationMobEffect().applyEffectTick(player, 0);
        assertEquals(30F + 4F / 121F, food.getSaturationLevel(), 1e-4);
    }

    @Test
    void serverSaturationReachesTheClient() {
        LocalPlayer client = client(GameType.SURVIVAL);
        tick(42.5F, 0F);
        assertEquals(42.5F, client.getFoodData().getSaturationLevel());
    }

    @Test
    void overlayShowsSaturationButNotInCreativeOrSpectator() {
        for (GameType gameType : GameType.values()) {
            client(gameType).getFoodData().setSaturation(12.5F);
            GuiGraphics graphics = new GuiGraphics();
            Minecraft.getInstance().gui.render(graphics, DeltaTracker.ONE);
            assertEquals(gameType == GameType.CREATIVE || gameType == GameType.SPECTATOR ? List.of()
                    : List.of(new GuiGraphics.Drawn("Saturation: 12.50 (6 hunger bars)", 223, 191, 0xFFFFFF)), graphics.drawn);
        }
    }

    @Test
    void utilitiesMessages() {
        assertEquals("Saturation: 2.50 (1 hunger bar)", Utilities.formatSaturationUpdate(2.5F).getString());
        assertEquals("Saturation changed by -1.5", Utilities.displayComparison(5F, 3.5F).getString());
        assertEquals("Saturation unchanged", Utilities.displayComparison(5F, 5F).getString());
        assertEquals("Saturation changed by +2.0", Utilities.displayComparison(5F, 7F).getString());
    }

    @Test
    void utilitiesRules() {
        rules.getRule(SaturationPlus.SATURATION_CAP).set(30, null);
        assertEquals(30F, Utilities.clampSaturation(player, 40F));
        assertEquals(0F, Utilities.clampSaturation(player, -5F));
        assertEquals(4F, Utilities.clampExhaustion(null, 4F));
        assertTrue(Utilities.isPowerOf2(0.25F));
        assertFalse(Utilities.isPowerOf2(12F));
        assertFalse(Utilities.isPowerOf2(1.5F));
    }
}
