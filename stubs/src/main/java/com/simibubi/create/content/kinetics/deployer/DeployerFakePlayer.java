// Stand-in for Create's Deployer fake player: a ServerPlayer.
package com.simibubi.create.content.kinetics.deployer;

import net.minecraft.server.level.*;

public class DeployerFakePlayer extends ServerPlayer {
    public DeployerFakePlayer(ServerLevel level) {
        super(level);
    }
}
