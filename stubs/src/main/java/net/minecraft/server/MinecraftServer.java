// Stand-in for Minecraft's MinecraftServer, named by game rule setters.
package net.minecraft.server;

public class MinecraftServer {
}
