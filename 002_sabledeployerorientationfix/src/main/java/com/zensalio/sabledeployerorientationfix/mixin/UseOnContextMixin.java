/*
 * Replaces the clicked face, horizontal direction and rotation reported by a use-on context when
 * its player is a Deployer fake player, deriving each from that fake player's own orientation.
 * Other players, or a null player, fall through to the default methods. The clicked face comes
 * from the look vector, so BlockPlaceContextMixin's reordering around it tracks the same
 * orientation.
 */
package com.zensalio.sabledeployerorientationfix.mixin;

import com.simibubi.create.content.kinetics.deployer.DeployerFakePlayer;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Injecao minimalista para corrigir leituras de rotacao do contexto durante o fluxo de use-on.
 */
@Mixin(value = UseOnContext.class, priority = 2000)
public abstract class UseOnContextMixin {
    @Shadow(remap = false)
    @Final
    private Player player;

    @Inject(method = "getClickedFace", at = @At("HEAD"), cancellable = true, remap = false)
    private void deployerGotDizzy$getClickedFace(final CallbackInfoReturnable<Direction> cir) {
        if (this.player instanceof DeployerFakePlayer) {
            // A face clicada e a oposta da direcao para onde o Deployer olha
            cir.setReturnValue(deployerGotDizzy$getLookDirection(this.player).getOpposite());
        }
    }

    @Inject(method = "getHorizontalDirection", at = @At("HEAD"), cancellable = true, remap = false)
    private void sableDeployerOrientationFix$getHorizontalDirection(
        final CallbackInfoReturnable<Direction> cir
    ) {
        if (this.player instanceof DeployerFakePlayer) {
            // Entity.getDirection gives the horizontal facing derived from yaw, so this never
            // returns UP or DOWN.
            cir.setReturnValue(this.player.getDirection());
        }
    }

    @Inject(method = "getRotation", at = @At("HEAD"), cancellable = true, remap = false)
    private void sableDeployerOrientationFix$getRotation(final CallbackInfoReturnable<Float> cir) {
        if (this.player instanceof DeployerFakePlayer) {
            // Yaw in degrees, taken straight from the fake player.
            cir.setReturnValue(this.player.getYRot());
        }
    }

    @Unique
    private static Direction deployerGotDizzy$getLookDirection(final Entity entity) {
        final Vec3 look = entity.getLookAngle();
        return Direction.getNearest(look.x, look.y, look.z);
    }
}
