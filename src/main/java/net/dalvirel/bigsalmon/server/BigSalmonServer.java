/*
 * Runs at dedicated-server startup: loads the global config from its file first, then initializes
 * the server side of networking.
 */
package net.dalvirel.bigsalmon.server;

import net.fabricmc.api.DedicatedServerModInitializer;
import net.dalvirel.bigsalmon.Config;
import net.dalvirel.bigsalmon.networking.Networking;

public class BigSalmonServer implements DedicatedServerModInitializer {
    @Override
    public void onInitializeServer() {
        Config.loadGlobalConfigFromFile();
        Networking.initializeServer();
    }
}
