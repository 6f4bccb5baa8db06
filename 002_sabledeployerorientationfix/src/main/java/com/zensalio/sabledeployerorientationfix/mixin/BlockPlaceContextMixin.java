/*
 * Overrides the three direction queries of a block placement context when the placing player is a
 * Deployer fake player, so placement follows that fake player's own rotation. Each injection runs
 * at the start of the target method and, for any other player or no player, returns without
 * touching the callback, so the default logic runs. The list variant also reads getClickedFace,
 * which UseOnContextMixin overrides for Deployers, so both mixins must agree on the same look
 * direction.
 */
package com.zensalio.sabledeployerorientationfix.mixin;

import com.simibubi.create.content.kinetics.deployer.DeployerFakePlayer;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Quando quem coloca o bloco e um Deployer, as direcoes de colocacao sao calculadas a partir da
 * orientacao do proprio jogador falso do Deployer.
 */
@Mixin(value = BlockPlaceContext.class, priority = 2000)
public abstract class BlockPlaceContextMixin {
    /**
     * Shadowed so the list override can tell whether the placement replaces the clicked block
     * itself.
     */
    @Shadow(remap = false)
    protected boolean replaceClicked;

    @Inject(method = "getNearestLookingDirection", at = @At("HEAD"), cancellable = true, remap = false)
    private void sableDeployerOrientationFix$getNearestLookingDirection(
        final CallbackInfoReturnable<Direction> cir
    ) {
        // The cast through Object reaches the inherited getPlayer; a null player fails the
        // instanceof check, so the default result stands.
        final Player player = ((UseOnContext) (Object) this).getPlayer();
        if (player instanceof DeployerFakePlayer) {
            // Direcao mais proxima do olhar do Deployer
            cir.setReturnValue(Direction.orderedByNearest(player)[0]);
        }
    }

    @Inject(method = "getNearestLookingVerticalDirection", at = @At("HEAD"), cancellable = true, remap = false)
    private void sableDeployerOrientationFix$getNearestLookingVerticalDirection(
        final CallbackInfoReturnable<Direction> cir
    ) {
        final Player player = ((UseOnContext) (Object) this).getPlayer();
        if (player instanceof DeployerFakePlayer) {
            // Direcao vertical (eixo Y) para onde o Deployer olha
            cir.setReturnValue(Direction.getFacingAxis(player, Direction.Axis.Y));
        }
    }

    @Inject(method = "getNearestLookingDirections", at = @At("HEAD"), cancellable = true, remap = false)
    private void sableDeployerOrientationFix$getNearestLookingDirections(
        final CallbackInfoReturnable<Direction[]> cir
    ) {
        final Player player = ((UseOnContext) (Object) this).getPlayer();
        if (!(player instanceof DeployerFakePlayer)) {
            return;
        }

        // This array is reordered in place below before being returned as the result.
        final Direction[] nearest = Direction.orderedByNearest(player);
        // When the clicked block itself is being replaced, the plain look order is returned with
        // no face moved to the front.
        if (this.replaceClicked) {
            cir.setReturnValue(nearest);
            return;
        }

        final Direction clickedFace = ((UseOnContext) (Object) this).getClickedFace();
        final Direction opposite = clickedFace.getOpposite();

        // Stays -1 if the opposite face is not in the array; the loop stops at the first match.
        int oppositeIndex = -1;
        for (int index = 0; index < nearest.length; index++) {
            if (nearest[index] == opposite) {
                oppositeIndex = index;
                break;
            }
        }

        // Move a face oposta a clicada para o inicio, mantendo a ordem das demais
        if (oppositeIndex > 0) {
            // Shifts the entries before the opposite face one slot right; arraycopy handles the
            // overlap. Example: [N, U, E, S, D, W] with opposite S at index 3 becomes [N, N, U, E,
            // D, W], then [S, N, U, E, D, W]. An index of 0 needs no move.
            System.arraycopy(nearest, 0, nearest, 1, oppositeIndex);
            nearest[0] = opposite;
        }

        cir.setReturnValue(nearest);
    }
}
