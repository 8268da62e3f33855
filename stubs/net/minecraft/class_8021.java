// Stand-in for Minecraft's Widget (class_8021): something with a place in a layout.
package net.minecraft;

import java.util.function.Consumer;

public interface class_8021 {
    /** setPosition */
    void method_48229(int x, int y);

    /** getX */
    int method_46426();

    /** getWidth */
    int method_25368();

    /** forEachChild: the clickable widgets in it */
    void method_48206(Consumer<class_339> consumer);
}
