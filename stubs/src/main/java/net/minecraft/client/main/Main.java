// Stand-in for Minecraft's client main: loads the mods, then plays a short session that does the
// game's part for each of them and prints what happens.
package net.minecraft.client.main;

import java.util.Arrays;

import com.simibubi.create.content.kinetics.deployer.DeployerFakePlayer;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;

public class Main {
    public static void main(String[] args) throws Exception {
        ModLoader.load();
        System.out.println("Loaded mods: " + ModList.get().getSortedMods().stream().map(ModContainer::getModId).toList());

        DeployerFakePlayer deployer = new DeployerFakePlayer(new ServerLevel());
        deployer.setXRot(80);
        deployer.setYRot(30);
        BlockPlaceContext context = new BlockPlaceContext(deployer, Direction.NORTH, false);
        System.out.println("A Deployer looking down (pitch 80, yaw 30) uses an item on the NORTH face of a block:");
        System.out.println("  clicked face " + context.getClickedFace() + ", horizontal direction "
                + context.getHorizontalDirection() + ", rotation " + context.getRotation());
        System.out.println("  nearest looking directions " + Arrays.toString(context.getNearestLookingDirections()));
    }
}
