/*
 * Client entry point that loads the saved global config from file, then registers client
 * networking, which also registers the shared payload types.
 */
package net.dalvirel.bigsalmon.client;

import net.fabricmc.api.ClientModInitializer;
import net.dalvirel.bigsalmon.Config;
import net.dalvirel.bigsalmon.client.networking.NetworkingClient;

public class BigSalmonClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        Config.loadGlobalConfigFromFile();
        NetworkingClient.initializeClient();
    }
}
