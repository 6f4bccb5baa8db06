package com.selnero.network;

import com.selnero.SaturationPlus;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Vanilla only sends saturation when health or food change, so saturation gained at full food
 * would never reach the client. This payload carries it there.
 */
public class PayloadSyncHandler {
    public record SaturationSync(float saturation) implements CustomPacketPayload {
        public static final Type<SaturationSync> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath(SaturationPlus.MOD_ID, "saturation_sync"));
        public static final StreamCodec<ByteBuf, SaturationSync> STREAM_CODEC =
                StreamCodec.composite(ByteBufCodecs.FLOAT, SaturationSync::saturation, SaturationSync::new);

        @Override
        public Type<SaturationSync> type() {
            return TYPE;
        }
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        event.registrar("1").playToClient(SaturationSync.TYPE, SaturationSync.STREAM_CODEC, PayloadSyncHandler::handleOnClient);
    }

    private static void handleOnClient(SaturationSync payload, IPayloadContext context) {
        context.player().getFoodData().setSaturation(payload.saturation());
    }

    public static void sendSaturation(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, new SaturationSync(player.getFoodData().getSaturationLevel()));
    }
}
