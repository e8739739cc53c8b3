/*
 * Server-side entry point: logs startup, then loads the blocked-item configuration once during mod
 * initialization, and builds identifiers under the mod namespace.
 */
package de.brarorel;

import de.brarorel.config.ConfigManager;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EnderChestRestrictor implements ModInitializer {

    public static final String MOD_ID = "enderchest-restrictor";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Enderchestrestrictor initialized");
        ConfigManager.load();
    }

    public static Identifier id(String path) {
        // Prefixes a path with the mod id, so "foo" becomes enderchest-restrictor:foo.
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
