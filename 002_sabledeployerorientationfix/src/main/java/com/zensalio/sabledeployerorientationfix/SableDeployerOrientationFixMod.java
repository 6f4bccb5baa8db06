/*
 * Registers the mod with NeoForge under the identifier held in MOD_ID; the class adds no other
 * behavior.
 */
package com.zensalio.sabledeployerorientationfix;

import net.neoforged.fml.common.Mod;

/**
 * Entrypoint principal do mod `deployer_got_dizzy`.
 */
@Mod(SableDeployerOrientationFixMod.MOD_ID)
public final class SableDeployerOrientationFixMod {
    public static final String MOD_ID = "deployer_got_dizzy";
}
