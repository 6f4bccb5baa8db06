// Stand-in for NeoForge's mod loader: finds, constructs and sets up the mods on the classpath.
package net.neoforged.fml;

import java.lang.reflect.Constructor;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.LayeredDraw;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.event.lifecycle.*;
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
        List<Class<?>> classes = new ArrayList<>();
        for (URL toml : modFiles()) classes.addAll(annotatedClasses(toml));
        for (Class<?> cls : classes) {
            Mod mod = cls.getAnnotation(Mod.class);
            if (mod == null) continue;
            ModContainer container = new ModContainer(mod.value());
            ModList.get().mods.put(mod.value(), container);
            Constructor<?> constructor = cls.getConstructors()[0];
            // Any other parameter type receives the Dist, where NeoForge rejects unsupported
            // constructor parameters.
            constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                    .map(type -> type == IEventBus.class ? container.getEventBus() : type == ModContainer.class ? container : FMLEnvironment.dist)
                    .toArray());
        }
        for (Class<?> cls : classes) {
            EventBusSubscriber subscriber = cls.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? ModList.get().mods.get(subscriber.modid()).getEventBus() : NeoForge.EVENT_BUS).register(cls);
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
        // Posted during loading, even on the client; NeoForge posts it only when a server starts.
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
    }

    private static List<Class<?>> annotatedClasses(URL toml) throws Exception {
        String location = toml.toString();
        Path root = location.startsWith("jar:")
                ? FileSystems.newFileSystem(Path.of(URI.create(location.substring(4, location.indexOf("!/"))))).getPath("/")
                : Path.of(toml.toURI()).getParent().getParent();
        List<Class<?>> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
                if (bytes.contains("Lnet/neoforged/fml/common/")) {
                    String name = root.relativize(file).toString().replace('/', '.');
                    found.add(Class.forName(name.substring(0, name.length() - 6), false, LOADER));
                }
            }
        }
        return found;
    }
}
