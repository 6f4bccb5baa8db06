/*
 * Registers five player-category game rules that the mixins read, logs during common setup, and
 * registers this instance on the NeoForge game bus. The nested subscribers register the network
 * payload handlers on both sides, and on the client they add a GUI layer drawn above all others.
 * The rule keys are static fields, so they are registered when this class is initialized.
 */
package com.selnero;

import com.selnero.network.PayloadSyncHandler;
import com.selnero.network.SaturationOverlay;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.GameRules;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.slf4j.Logger;

@Mod(SaturationPlus.MOD_ID)
public class SaturationPlus {
    public static final String MOD_ID = "saturation_plus";
    public static final String MOD_NAME = "Saturation Plus";

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Off by default. When true, saturation is capped at the current food level, both in
     * clampSaturation and in the FoodData tick hook.
     */
    public static final GameRules.Key<GameRules.BooleanValue> HUNGER_LIMITS_SATURATION = GameRules.register("hungerLimitsSaturation",
            GameRules.Category.PLAYER, GameRules.BooleanValue.create(false));
    /**
     * A negative value (default -1) means no cap; 0 or more is an upper bound on saturation, so a
     * value of 10 turns a saturation of 35.5 into 10.
     */
    public static final GameRules.Key<GameRules.IntegerValue> SATURATION_CAP = GameRules.register("maxSaturation",
            GameRules.Category.PLAYER, GameRules.IntegerValue.create(-1));
    /**
     * When true, the Player.canEat hook returns true for server players no matter how hungry they
     * are.
     */
    public static final GameRules.Key<GameRules.BooleanValue> CAN_ALWAYS_EAT = GameRules.register("alwaysHungry",
            GameRules.Category.PLAYER, GameRules.BooleanValue.create(false));
    /**
     * The amount of exhaustion spent per saturation step in the tick hook. At 0 or less,
     * exhaustion is zeroed every tick and clampExhaustion returns Integer.MAX_VALUE.
     */
    public static final GameRules.Key<GameRules.IntegerValue> MAX_EXHAUSTION = GameRules.register("maxExhaustion",
            GameRules.Category.PLAYER, GameRules.IntegerValue.create(4));
    /**
     * The absolute value is the exponent on the divisor the Saturation effect uses above 20
     * saturation.
     */
    public static final GameRules.Key<GameRules.IntegerValue> SATURATION_EFFECT_DECAY_RATE = GameRules.register("saturationEffectDecayRate",
            GameRules.Category.PLAYER, GameRules.IntegerValue.create(2));

    public SaturationPlus(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);
        NeoForge.EVENT_BUS.register(this);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("Loading Saturation Plus for NeoForge");
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
    }

    /**
     * Payload handlers can only be registered while RegisterPayloadHandlersEvent fires on the mod
     * bus, so this runs on both client and server.
     */
    @EventBusSubscriber(modid = MOD_ID, bus = EventBusSubscriber.Bus.MOD)
    public static class ModBusEvents {
        @SubscribeEvent
        public static void onRegisterPayloadHandler(RegisterPayloadHandlersEvent event){
            PayloadSyncHandler.register(event);
        }
    }

    /**
     * Limited to the client, so the GUI layer is only registered where a client is running.
     */
    @EventBusSubscriber(modid = MOD_ID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
        }

        @SubscribeEvent
        public static void registerOverlay(RegisterGuiLayersEvent event) {
            // The layer id is saturation_plus:saturation_overlay, and registerAboveAll draws it
            // after every other layer.
            event.registerAboveAll(
                    ResourceLocation.fromNamespaceAndPath(SaturationPlus.MOD_ID, "saturation_overlay"),
                    SaturationOverlay::render
            );
        }
    }
}
