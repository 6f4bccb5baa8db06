package com.zensalio.sabledeployerorientationfix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import com.simibubi.create.content.kinetics.deployer.DeployerFakePlayer;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DeployerFixTest {
    @BeforeAll
    static void load() throws Exception {
        ModLoader.load();
    }

    /** Looks down and a little to the south-west. */
    private static <P extends ServerPlayer> P lookingDown(P player) {
        player.setXRot(80);
        player.setYRot(30);
        return player;
    }

    @Test
    void modLoadsWithItsMixins() {
        assertTrue(ModList.get().isLoaded(SableDeployerOrientationFixMod.MOD_ID));
        assertTrue(Arrays.stream(UseOnContext.class.getDeclaredMethods())
                .anyMatch(m -> m.getName().equals("deployerGotDizzy$getLookDirection")));
    }

    @Test
    void deployerUseOnContextReadsItsOwnLook() {
        UseOnContext context = new UseOnContext(lookingDown(new DeployerFakePlayer(new ServerLevel())), Direction.NORTH);
        assertEquals(Direction.UP, context.getClickedFace());
        assertEquals(Direction.SOUTH, context.getHorizontalDirection());
        assertEquals(30F, context.getRotation());
    }

    @Test
    void deployerPlaceContextOrdersDirectionsFromItsLook() {
        DeployerFakePlayer deployer = lookingDown(new DeployerFakePlayer(new ServerLevel()));
        BlockPlaceContext context = new BlockPlaceContext(deployer, Direction.NORTH, false);
        assertEquals(Direction.DOWN, context.getNearestLookingDirection());
        assertEquals(Direction.DOWN, context.getNearestLookingVerticalDirection());
        Direction[] expected = {Direction.DOWN, Direction.SOUTH, Direction.WEST, Direction.EAST, Direction.NORTH, Direction.UP};
        assertArrayEquals(expected, context.getNearestLookingDirections());
        assertArrayEquals(Direction.orderedByNearest(deployer),
                new BlockPlaceContext(deployer, Direction.NORTH, true).getNearestLookingDirections());
    }

    @Test
    void otherPlayersKeepVanillaResults() {
        ServerPlayer player = lookingDown(new ServerPlayer(new ServerLevel()));
        BlockPlaceContext context = new BlockPlaceContext(player, Direction.NORTH, false);
        assertEquals(Direction.NORTH, context.getClickedFace());
        Direction[] expected = {Direction.SOUTH, Direction.DOWN, Direction.WEST, Direction.EAST, Direction.NORTH, Direction.UP};
        assertArrayEquals(expected, context.getNearestLookingDirections());
    }
}
