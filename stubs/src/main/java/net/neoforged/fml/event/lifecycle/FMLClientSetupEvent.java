// Stand-in for NeoForge's FMLClientSetupEvent, posted by the loader on each mod bus.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
}
