/*
 * Sends one player's saturation from the server to that player's client as a single float.
 * register has to run when payload handlers are registered, because it binds the type, codec and
 * client handler together. After that, sendSaturation reads the server's food data, and the client
 * handler writes the received value into the local player's food data.
 */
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

// Carries a player's saturation to its client: vanilla only syncs it when health or food change.
public record PayloadSyncHandler(float saturation) implements CustomPacketPayload {
    public static final Type<PayloadSyncHandler> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(SaturationPlus.MOD_ID, "saturation_sync"));
    /**
     * Writes and reads only the float, then rebuilds the record with its constructor.
     */
    public static final StreamCodec<ByteBuf, PayloadSyncHandler> STREAM_CODEC =
            StreamCodec.composite(ByteBufCodecs.FLOAT, PayloadSyncHandler::saturation, PayloadSyncHandler::new);

    @Override
    public Type<PayloadSyncHandler> type() {
        return TYPE;
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        event.registrar("1").playToClient(TYPE, STREAM_CODEC, PayloadSyncHandler::handleOnClient);
    }

    private static void handleOnClient(PayloadSyncHandler payload, IPayloadContext context) {
        // Sets the value outright rather than adding to it, so the latest packet wins.
        context.player().getFoodData().setSaturation(payload.saturation());
    }

    public static void sendSaturation(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, new PayloadSyncHandler(player.getFoodData().getSaturationLevel()));
    }
}
