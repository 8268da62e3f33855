/*
 * Hands Mod Menu a factory that opens ConfigScreen with the calling screen as the parent to return
 * to.
 */
package net.dalvirel.bigsalmon.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ConfigScreen::new;
    }
}
