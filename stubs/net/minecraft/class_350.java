// Stand-in for Minecraft's EntryListWidget (class_350) and its Entry (class_351): a list of rows, each drawn at its place.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public abstract class class_350<E extends class_350.class_351<E>> extends class_339 implements class_4069 {
    /** client */
    public final class_310 field_22740;
    protected final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private @Nullable E hoveredEntry;

    public class_350(class_310 client, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, class_2561.method_43473());
        this.field_22740 = client;
        this.itemHeight = itemHeight;
    }

    @Override
    public List<E> method_25396() {
        return children;
    }

    /** addEntry */
    public int method_25321(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    /** removeEntryWithoutScrolling */
    public boolean method_44650(E entry) {
        return children.remove(entry);
    }

    /** getRowWidth */
    public int method_25322() {
        return 220;
    }

    /** getScrollbarX */
    public int method_25329() {
        return method_46426() + width / 2 + method_25322() / 2 + 6;
    }

    /** getFocused: the stand-in has no keyboard, so no entry takes focus */
    public @Nullable E method_25336() {
        return null;
    }

    @Override
    public @Nullable class_364 method_25399() {
        return method_25336();
    }

    /** getHoveredEntry */
    public @Nullable E method_37019() {
        return hoveredEntry;
    }

    /** position: fills the body of the layout */
    public void method_57712(int width, class_8132 layout) {
        this.width = width;
        this.height = layout.method_57727();
        method_48229(0, layout.method_48998());
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int rowLeft = method_46426() + width / 2 - method_25322() / 2;
        hoveredEntry = null;
        // Every row is drawn and can be hovered, with no scroll offset or header, unlike
        // Minecraft, which subtracts the scroll amount from each row top and draws only rows
        // inside the list bounds.
        for (int index = 0; index < children.size(); index++) {
            int rowTop = method_46427() + 4 + index * itemHeight;
            boolean hovered = mouseX >= rowLeft && mouseX < rowLeft + method_25322() && mouseY >= rowTop && mouseY < rowTop + itemHeight;
            if (hovered) hoveredEntry = children.get(index);
            children.get(index).method_25343(context, index, rowTop, rowLeft, method_25322(), itemHeight - 4, mouseX, mouseY, hovered, delta);
        }
    }

    public abstract static class class_351<E extends class_351<E>> implements class_364 {
        /** render */
        public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta);
    }
}
