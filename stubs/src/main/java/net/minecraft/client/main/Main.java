// Stand-in for Minecraft's client main: loads the mods, then plays a short session that does the
// game's part for each of them and prints what happens.
package net.minecraft.client.main;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import com.simibubi.create.content.kinetics.deployer.DeployerFakePlayer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.SaturationMobEffect;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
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
        System.out.println("A Deployer looking down (pitch 80, yaw 30) uses an item on the NORTH face of a block:");
        System.out.println("  clicked face " + context.getClickedFace() + ", horizontal direction "
                + context.getHorizontalDirection() + ", rotation " + context.getRotation());
        System.out.println("  nearest looking directions " + Arrays.toString(context.getNearestLookingDirections()));

        LocalPlayer client = Minecraft.getInstance().player = new LocalPlayer(new Level(true), new PlayerInfo(GameType.SURVIVAL));
        ServerPlayer player = new ServerPlayer(new ServerLevel());
        FoodData food = player.getFoodData();
        food.setFoodLevel(18);
        food.eat(6, 0.6F);
        System.out.println("A server player at food 18 eats (6, 0.6): food " + food.getFoodLevel() + ", saturation " + food.getSaturationLevel());
        new SaturationMobEffect().applyEffectTick(player, 0);
        food.tick(player);
        System.out.println("  after the saturation effect and a tick: food " + food.getFoodLevel() + ", saturation "
                + food.getSaturationLevel() + " on the server; saturation " + client.getFoodData().getSaturationLevel() + " on the client");
        GuiGraphics hud = new GuiGraphics();
        Minecraft.getInstance().gui.render(hud, DeltaTracker.ONE);
        hud.drawn.forEach(line -> System.out.println("  HUD draws \"" + line.text() + "\" at " + line.x() + "," + line.y()));

        Minecraft minecraft = Minecraft.getInstance();
        minecraft.setScreen(new TitleScreen());
        System.out.println("The title screen opens: " + minecraft.screen.getClass().getSimpleName() + " shows");
        if (!(minecraft.screen instanceof TitleScreen)) {
            Button preset = (Button) minecraft.screen.children().get(1);
            System.out.println("  pressing " + preset.getMessage().getString() + " -> " + minecraft.screen.getClass().getSimpleName());
            preset.onPress();
        }
        for (ModContainer mod : ModList.get().getSortedMods()) {
            IConfigScreenFactory factory = mod.getCustomExtension(IConfigScreenFactory.class).orElse(null);
            if (factory == null) continue;
            minecraft.setScreen(factory.createScreen(mod, minecraft.screen));
            System.out.println(mod.getModId() + "'s config screen " + minecraft.screen.getClass().getSimpleName() + ":");
            List<AbstractWidget> widgets = minecraft.screen.children();
            for (AbstractWidget widget : widgets) {
                System.out.println("  " + widget.getMessage().getString() + (widget instanceof Checkbox box ? " [" + box.selected() + "]"
                        : widget instanceof EditBox field ? " [" + field.getValue() + "]" : ""));
            }
            List<String> before = configLines();
            widgets.stream().filter(Checkbox.class::isInstance).map(Checkbox.class::cast).findFirst().ifPresent(Checkbox::onPress);
            widgets.stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).findFirst().ifPresent(field -> field.setValue("0.4"));
            System.out.println("  toggling the first checkbox, typing 0.4 in the first field and pressing "
                    + widgets.get(widgets.size() - 1).getMessage().getString() + "; the saved config now has:");
            ((Button) widgets.get(widgets.size() - 1)).onPress();
            configLines().stream().filter(line -> !before.contains(line)).forEach(line -> System.out.println("  " + line));
        }
    }

    private static List<String> configLines() throws IOException {
        List<String> lines = new ArrayList<>();
        try (Stream<Path> files = Files.exists(FMLPaths.CONFIGDIR.get()) ? Files.list(FMLPaths.CONFIGDIR.get()) : Stream.empty()) {
            for (Path file : files.toList()) {
                Files.readAllLines(file).stream().filter(line -> !line.startsWith("#")).forEach(lines::add);
            }
        }
        return lines;
    }
}
