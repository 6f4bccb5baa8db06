// Stand-in for NeoForge's PacketDistributor: the server sends to the one client, when it has a player.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        if (Minecraft.getInstance().player != null) {
            PayloadRegistrar.TO_CLIENT.get(payload.type()).accept(payload);
        }
    }
}
