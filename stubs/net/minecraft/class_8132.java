// Stand-in for Minecraft's ThreePartsLayoutWidget (class_8132): header, body and footer of a screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class class_8132 {
    private static final int HEADER_FOOTER_HEIGHT = 33;
    private final class_437 screen;
    private final List<class_8021> header = new ArrayList<>();
    private final List<class_8021> body = new ArrayList<>();
    private final List<class_8021> footer = new ArrayList<>();

    public class_8132(class_437 screen) {
        this.screen = screen;
    }

    /** addHeader: a centred title */
    public void method_57726(class_2561 title, class_327 textRenderer) {
        header.add(new class_339(0, 0, screen.field_22789, 9, title) {
            @Override
            protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
                context.method_27534(textRenderer, method_25369(), method_46426() + width / 2, method_46427(), -1);
            }
        });
    }

    /** addBody */
    public <T extends class_8021> T method_48999(T widget) {
        body.add(widget);
        return widget;
    }

    /** addFooter */
    public <T extends class_8021> T method_48996(T widget) {
        footer.add(widget);
        return widget;
    }

    /** getHeaderHeight */
    public int method_48998() {
        return HEADER_FOOTER_HEIGHT;
    }

    /** getContentHeight */
    public int method_57727() {
        return screen.field_22790 - 2 * HEADER_FOOTER_HEIGHT;
    }

    /** forEachChild */
    public void method_48206(Consumer<class_339> consumer) {
        for (List<class_8021> part : List.of(header, body, footer)) part.forEach(widget -> widget.method_48206(consumer));
    }

    /** refreshPositions: each part centred in its band */
    public void method_48222() {
        // Fixed y offsets replace Minecraft's vertical centring: 12 = (33 - 9) / 2 centres the
        // 9-high title and 6 = (33 - 20) / 2 a 20-high footer button; taller or shorter widgets
        // sit off centre here.
        header.forEach(widget -> widget.method_48229((screen.field_22789 - widget.method_25368()) / 2, 12));
        body.forEach(widget -> widget.method_48229((screen.field_22789 - widget.method_25368()) / 2, HEADER_FOOTER_HEIGHT));
        footer.forEach(widget -> widget.method_48229((screen.field_22789 - widget.method_25368()) / 2, screen.field_22790 - HEADER_FOOTER_HEIGHT + 6));
    }
}
