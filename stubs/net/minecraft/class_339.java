// Stand-in for Minecraft's ClickableWidget (class_339): place, size, label and the active flag; only an active widget takes a click.
package net.minecraft;

import java.util.Objects;
import java.util.function.Consumer;

public abstract class class_339 implements class_8021, class_4068, class_364, class_6379 {
    private int x;
    private int y;
    protected int width;
    protected int height;
    private class_2561 message;
    /** active */
    public boolean field_22763 = true;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    @Override
    public int method_46426() {
        return x;
    }

    /** getY */
    public int method_46427() {
        return y;
    }

    @Override
    public int method_25368() {
        return width;
    }

    @Override
    public void method_48229(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public void method_48206(Consumer<class_339> consumer) {
        consumer.accept(this);
    }

    /** getMessage */
    public class_2561 method_25369() {
        return message;
    }

    /** setMessage */
    public void method_25355(class_2561 message) {
        this.message = message;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_48579(context, mouseX, mouseY, delta);
    }

    /** renderWidget */
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.drawWidget(this, message.getString(), Objects.requireNonNullElse(message.method_10866().color(), 0xFFFFFF));
    }

    /** mouseClicked */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Mouse position and button are ignored, so any click reaches an active widget;
        // Minecraft's widget also requires it to be visible, the button to be the left one and the
        // point to lie inside it.
        if (!field_22763) return false;
        method_25348(mouseX, mouseY);
        return true;
    }

    /** onClick */
    public void method_25348(double mouseX, double mouseY) {
    }
}
