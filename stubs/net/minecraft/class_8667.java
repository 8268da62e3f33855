// Stand-in for Minecraft's DirectionalLayoutWidget (class_8667), horizontal: children side by side with a gap.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class class_8667 implements class_8021 {
    private final List<class_8021> children = new ArrayList<>();
    private int x;
    private int spacing;

    /** horizontal */
    public static class_8667 method_52742() {
        return new class_8667();
    }

    /** spacing */
    public class_8667 method_52735(int spacing) {
        this.spacing = spacing;
        return this;
    }

    /** add */
    public <T extends class_8021> T method_52736(T child) {
        children.add(child);
        return child;
    }

    @Override
    public int method_46426() {
        return x;
    }

    @Override
    public int method_25368() {
        return children.stream().mapToInt(class_8021::method_25368).sum() + spacing * Math.max(0, children.size() - 1);
    }

    @Override
    public void method_48229(int x, int y) {
        this.x = x;
        for (class_8021 child : children) {
            child.method_48229(x, y);
            x += child.method_25368() + spacing;
        }
    }

    @Override
    public void method_48206(Consumer<class_339> consumer) {
        children.forEach(child -> child.method_48206(consumer));
    }
}
