/*
 * Builds the mod's config screen. It picks the config to show from where the client is playing, or
 * shows a message when the config cannot be shown, and places the list above a Cancel and Done
 * footer. Done writes the edited config back: on a remote server it is sent to that server,
 * otherwise it becomes the global config and is saved to file. The Done button starts disabled
 * until setDoneButtonActive turns it on, and both buttons return to the parent screen.
 */
package net.dalvirel.bigsalmon.client;

import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_8132;
import net.minecraft.class_8667;
import net.dalvirel.bigsalmon.Config;
import net.dalvirel.bigsalmon.client.networking.NetworkingClient;

public class ConfigScreen extends class_437 {
    public static final class_2561 TITLE_TEXT = class_2561.method_43471("bigsalmon.config.title");
    public static final class_2561 CONFIG_READ_PERMISSION_DENIED = class_2561.method_43471("bigsalmon.config.read_permission_denied");
    public static final class_2561 MOD_UNSUPPORTED = class_2561.method_43471("bigsalmon.config.unsupported");
    public static final int FOOTER_BUTTON_SPACING = 8;

    private final class_437 parent;
    public class_8132 layout;
    private ConfigListWidget configListWidget;
    private class_4185 doneButton;

    public ConfigScreen(class_437 parent) {
        super(TITLE_TEXT);
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Init can run more than once for the same screen, so the layout and widgets are built
        // only on the first call; later calls only re-add and reposition them.
        if (layout == null) {
            layout = new class_8132(this);
            layout.method_57726(TITLE_TEXT, field_22793);
            // On a remote server the server's copy is shown, which stays null until the server
            // sends it, and again after the server declares its config private.
            Config config = NetworkingClient.onRemoteServer(field_22787) ? Config.serverConfig : Config.globalConfig;

            if (config != null) {
                if (NetworkingClient.onServer(field_22787) && !config.anyClientCanReadConfig.getValue() && !config.modifiableByClient(field_22787)) {
                    configListWidget = layout.method_48999(new ConfigListWidget(field_22787, this, CONFIG_READ_PERMISSION_DENIED));
                }
                else {
                    configListWidget = layout.method_48999(new ConfigListWidget(field_22787, this, config));
                }
            }
            else {
                // With no config, a server that accepts the update payload has the mod but
                // withheld its config, while any other server has no mod to configure.
                if (NetworkingClient.serverSupportsMod(field_22787)) {
                    configListWidget = layout.method_48999(new ConfigListWidget(field_22787, this, CONFIG_READ_PERMISSION_DENIED));
                }
                else {
                    configListWidget = layout.method_48999(new ConfigListWidget(field_22787, this, MOD_UNSUPPORTED));
                }
            }

            class_8667 footerWidget = layout.method_48996(class_8667.method_52742().method_52735(FOOTER_BUTTON_SPACING));
            doneButton = class_4185.method_46430(class_5244.field_24334, button -> {
                if (NetworkingClient.onRemoteServer(field_22787)) {
                    NetworkingClient.updateServerConfig(configListWidget.getConfig());
                }
                else {
                    Config.globalConfig = configListWidget.getConfig();
                    Config.saveGlobalConfigToFile();
                }
                method_25419();
            }).method_46431();
            footerWidget.method_52736(class_4185.method_46430(class_5244.field_24335, button -> {
                method_25419();
            }).method_46431());

            // Stays disabled until setDoneButtonActive enables it, so Done cannot be pressed
            // before that.
            doneButton.field_22763 = false;
            footerWidget.method_52736(doneButton);
        }

        layout.method_48206(child -> method_37063(child));
        layout.method_48222();
        if (configListWidget != null) {
            configListWidget.method_57712(field_22789, layout);
        }
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }

    public void setDoneButtonActive(boolean active) {
        if (doneButton != null) {
            doneButton.field_22763 = active;
        }
    }
}
