// Stand-in for Minecraft's TextFieldWidget (class_342): editable text whose setText tells the changed listener.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private Consumer<String> changedListener;
    private int editableColor = 0xE0E0E0;

    public class_342(class_327 textRenderer, int width, int height, class_2561 text) {
        super(0, 0, width, height, text);
    }

    /** setText */
    public void method_1852(String text) {
        // There is no predicate or length limit here; Minecraft drops text its predicate rejects
        // and trims text to the maximum length before calling the listener.
        this.text = text;
        if (changedListener != null) changedListener.accept(text);
    }

    /** getText */
    public String method_1882() {
        return text;
    }

    /** setChangedListener */
    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    /** setEditableColor */
    public void method_1868(int color) {
        this.editableColor = color;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.drawWidget(this, "\"" + text + "\"", editableColor);
    }
}
