// Stand-in for Minecraft's client main: loads the mods and plays a short session with them.
package net.minecraft.client.main;

import java.nio.file.*;
import java.util.*;

import com.simibubi.create.content.kinetics.deployer.DeployerFakePlayer;

import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Direction;
import net.minecraft.server.level.*;
import net.minecraft.world.effect.SaturationMobEffect;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.*;
import net.neoforged.fml.*;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

public class Main {
    public static void main(String[] args) throws Exception {
        ModLoader.load();
        System.out.println("Loaded mods: " + ModList.get().getSortedMods().stream().map(ModContainer::getModId).toList());

        DeployerFakePlayer deployer = new DeployerFakePlayer(new ServerLevel());
        deployer.setXRot(80);
        deployer.setYRot(30);
        BlockPlaceContext context = new BlockPlaceContext(deployer, Direction.NORTH, false);
        System.out.println("A Deployer looking down (pitch 80, yaw 30) uses an item on a block's NORTH face: clicked face " + context.getClickedFace()
                + ", horizontal direction " + context.getHorizontalDirection() + ", rotation " + context.getRotation()
                + ", nearest looking directions " + Arrays.toString(context.getNearestLookingDirections()));

        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer client = minecraft.player = new LocalPlayer(new Level(true), new PlayerInfo(GameType.SURVIVAL));
        ServerPlayer player = new ServerPlayer(new ServerLevel());
        FoodData food = player.getFoodData();
        food.setFoodLevel(18);
        food.eat(6, 0.6F);
        System.out.println("A server player at food 18 eats (6, 0.6): food " + food.getFoodLevel() + ", saturation " + food.getSaturationLevel());
        new SaturationMobEffect().applyEffectTick(player, 0);
        food.tick(player);
        GuiGraphics hud = new GuiGraphics();
        minecraft.gui.render(hud, DeltaTracker.ONE);
        System.out.println("  then the saturation effect and a tick: saturation " + food.getSaturationLevel() + ", on the client "
                + client.getFoodData().getSaturationLevel() + "; the HUD draws " + hud.drawn);

        minecraft.setScreen(new TitleScreen());
        // Runs only if opening the title screen left another screen showing; its second widget is
        // assumed a Button and pressed.
        if (!(minecraft.screen instanceof TitleScreen)) {
            Button preset = (Button) minecraft.screen.children().get(1);
            System.out.println("The title screen opens " + minecraft.screen.getClass().getSimpleName() + "; pressing " + preset.getMessage().getString());
            preset.onPress();
        }
        System.out.println("The screen is " + minecraft.screen.getClass().getSimpleName());
        for (ModContainer mod : ModList.get().getSortedMods()) {
            Optional<IConfigScreenFactory> factory = mod.getCustomExtension(IConfigScreenFactory.class);
            if (factory.isEmpty()) continue;
            minecraft.setScreen(factory.get().createScreen(mod, minecraft.screen));
            List<AbstractWidget> widgets = minecraft.screen.children();
            System.out.println(mod.getModId() + "'s config screen " + minecraft.screen.getClass().getSimpleName() + ": " + widgets.stream().map(widget -> widget.getMessage().getString()
                    + (widget instanceof Checkbox box ? " " + box.selected() : widget instanceof EditBox field ? " \"" + field.getValue() + "\"" : "")).toList());
            Path config = FMLPaths.CONFIGDIR.get().resolve(mod.getModId() + ".properties");
            // Kept so the print below shows only lines new after the edits that do not start with
            // #.
            List<String> before = Files.readAllLines(config);
            ((Checkbox) widgets.get(0)).onPress();
            ((EditBox) widgets.get(9)).setValue("0.4");
            ((Button) widgets.get(widgets.size() - 1)).onPress();
            System.out.println("  toggling the first, typing 0.4 in the tenth and pressing the last saves:");
            Files.readAllLines(config).stream().filter(line -> !before.contains(line) && !line.startsWith("#")).forEach(line -> System.out.println("  " + line));
        }
    }
}
