// Stand-in for NeoForge's FMLEnvironment: the side is CLIENT unless -Dfml.dist=DEDICATED_SERVER.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.valueOf(System.getProperty("fml.dist", "CLIENT"));
}
