// Stand-in for Minecraft's DrawContext (class_332): no renderer; each draw call prints what would be drawn,
// a line each, and each widget drawn is numbered so that the start can click it.
package net.minecraft;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class class_332 {
    private final PrintStream out;
    private final List<class_339> widgets = new ArrayList<>();

    public class_332(PrintStream out) {
        this.out = out;
    }

    /** drawCenteredTextWithShadow */
    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        out.println(text.getString());
    }

    /** drawTextWithShadow: returns the x where the text ends */
    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        out.println(text.getString());
        return x + 6 * text.getString().length();
    }

    /** Draws a widget: its number, label, colour and whether it is inactive. */
    public void drawWidget(class_339 widget, String label, int color) {
        widgets.add(widget);
        out.printf("  [%d] %s #%06x%s%n", widgets.size(), label, color & 0xFFFFFF, widget.field_22763 ? "" : " (inactive)");
    }

    /** The widgets drawn, in the order of their numbers (from 1). */
    public List<class_339> widgets() {
        return widgets;
    }
}
