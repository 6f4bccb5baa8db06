/*
 * Checks that placement contexts built for the deployer fake player read directions from that
 * player's own look, while an ordinary server player keeps vanilla results. place gives either
 * player the same look, 80° down and 30° yaw, with a hit face of north. Only the player's type
 * differs between the cases.
 */
package com.zensalio.sabledeployerorientationfix;

import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import com.simibubi.create.content.kinetics.deployer.DeployerFakePlayer;

import net.minecraft.core.Direction;
import net.minecraft.server.level.*;
import net.minecraft.world.item.context.*;
import net.neoforged.fml.*;

import org.junit.jupiter.api.*;

class DeployerFixTest {
    @BeforeAll
    static void load() throws Exception {
        ModLoader.load();
    }

    /** Looks down, a little to one side; the block hit says north. */
    private static BlockPlaceContext place(ServerPlayer player, boolean replaceClicked) {
        player.setXRot(80);
        player.setYRot(30);
        return new BlockPlaceContext(player, NORTH, replaceClicked);
    }

    @Test
    void loadsWithItsMixins() {
        assertTrue(ModList.get().isLoaded(SableDeployerOrientationFixMod.MOD_ID));
        // Passes only once a method whose name starts with deployerGotDizzy$ is declared on
        // UseOnContext.
        assertTrue(Arrays.stream(UseOnContext.class.getDeclaredMethods()).anyMatch(m -> m.getName().startsWith("deployerGotDizzy$")));
    }

    @Test
    void deployerUseOnContextReadsItsOwnLook() {
        UseOnContext context = place(new DeployerFakePlayer(new ServerLevel()), false);
        assertEquals(UP, context.getClickedFace());
        assertEquals(SOUTH, context.getHorizontalDirection());
        assertEquals(30F, context.getRotation());
    }

    @Test
    void deployerPlaceContextOrdersDirectionsFromItsLook() {
        BlockPlaceContext context = place(new DeployerFakePlayer(new ServerLevel()), false);
        assertEquals(DOWN, context.getNearestLookingDirection());
        assertEquals(DOWN, context.getNearestLookingVerticalDirection());
        // Vanilla moves the clicked face's opposite to the front. For the deployer the face is up,
        // so down, already nearest, stays first.
        assertArrayEquals(new Direction[]{DOWN, SOUTH, WEST, EAST, NORTH, UP}, context.getNearestLookingDirections());
        // With replaceClicked true that step is skipped, and Direction.orderedByNearest comes back
        // as is.
        assertArrayEquals(orderedByNearest(context.getPlayer()), place((ServerPlayer) context.getPlayer(), true).getNearestLookingDirections());
    }

    @Test
    void otherPlayersKeepVanillaResults() {
        BlockPlaceContext context = place(new ServerPlayer(new ServerLevel()), false);
        assertEquals(NORTH, context.getClickedFace());
        // Here the face stays north, so its opposite, south, is moved ahead of down.
        assertArrayEquals(new Direction[]{SOUTH, DOWN, WEST, EAST, NORTH, UP}, context.getNearestLookingDirections());
    }
}
