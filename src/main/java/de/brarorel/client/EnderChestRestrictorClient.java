/*
 * Client entry point whose initializer does no work.
 */
package de.brarorel.client;

import net.fabricmc.api.ClientModInitializer;

public class EnderChestRestrictorClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
    }
}
