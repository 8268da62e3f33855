// Stand-in for Minecraft's Screen (class_437): built by init when set on the client, drawing its widgets and this frame's tooltip.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public abstract class class_437 implements class_4068 {
    /** client */
    protected class_310 field_22787;
    /** width */
    public int field_22789;
    /** height */
    public int field_22790;
    /** textRenderer */
    protected class_327 field_22793;
    private final List<class_4068> drawables = new ArrayList<>();
    private @Nullable class_2561 tooltip;

    protected class_437(class_2561 title) {
    }

    /** init(client, width, height): the widgets are built anew */
    public void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        drawables.clear();
        method_25426();
    }

    /** init */
    protected void method_25426() {
    }

    /** close */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** addDrawableChild */
    protected <T extends class_364 & class_4068 & class_6379> T method_37063(T child) {
        drawables.add(child);
        return child;
    }

    /** setTooltip: shown this frame */
    public void method_47415(class_2561 tooltip) {
        this.tooltip = tooltip;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        tooltip = null;
        for (class_4068 drawable : drawables) drawable.method_25394(context, mouseX, mouseY, delta);
        if (tooltip != null) context.method_27535(field_22793, tooltip, mouseX, mouseY, -1);
    }
}
