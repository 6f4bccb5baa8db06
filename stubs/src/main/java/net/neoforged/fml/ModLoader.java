// Stand-in for NeoForge's mod loader: finds the mods on the classpath, constructs them, registers
// their event subscribers and posts the lifecycle events.
package net.neoforged.fml;

import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.LayeredDraw;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class ModLoader {
    private static final ClassLoader LOADER = ModLoader.class.getClassLoader();

    public static List<URL> modFiles() throws Exception {
        return Collections.list(LOADER.getResources("META-INF/neoforge.mods.toml"));
    }

    public static synchronized void load() throws Exception {
        ModList.get().mods.clear();
        List<Class<?>> subscribers = new ArrayList<>();
        for (URL toml : modFiles()) {
            for (Class<?> cls : annotatedClasses(toml)) {
                Mod mod = cls.getAnnotation(Mod.class);
                if (mod == null) {
                    subscribers.add(cls);
                    continue;
                }
                ModContainer container = new ModContainer(mod.value());
                ModList.get().mods.put(mod.value(), container);
                Constructor<?> constructor = cls.getConstructors()[0];
                constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                        .map(type -> type == IEventBus.class ? container.getEventBus()
                                : type == ModContainer.class ? container : FMLEnvironment.dist)
                        .toArray());
            }
        }
        for (Class<?> cls : subscribers) {
            EventBusSubscriber subscriber = cls.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD
                        ? ModList.get().mods.get(subscriber.modid()).getEventBus() : NeoForge.EVENT_BUS).register(cls);
            }
        }
        List<Supplier<Event>> events = new ArrayList<>(List.of(FMLCommonSetupEvent::new, RegisterPayloadHandlersEvent::new));
        if (FMLEnvironment.dist == Dist.CLIENT) {
            Minecraft.getInstance().gui = new LayeredDraw();
            events.addAll(List.of(FMLClientSetupEvent::new, () -> new RegisterGuiLayersEvent(Minecraft.getInstance().gui)));
        }
        for (Supplier<Event> event : events) {
            for (ModContainer mod : ModList.get().mods.values()) mod.getEventBus().post(event.get());
        }
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
    }

    private static List<Class<?>> annotatedClasses(URL toml) throws Exception {
        URI uri = toml.toURI();
        if (uri.getScheme().equals("jar")) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException alreadyOpen) {
                // opened by an earlier load
            }
        }
        Path root = Path.of(uri).getParent().getParent();
        List<Class<?>> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
                if (bytes.contains("Lnet/neoforged/fml/common/Mod;") || bytes.contains("Lnet/neoforged/fml/common/EventBusSubscriber;")) {
                    String name = root.relativize(file).toString().replace('/', '.');
                    found.add(Class.forName(name.substring(0, name.length() - 6), false, LOADER));
                }
            }
        }
        return found;
    }
}
