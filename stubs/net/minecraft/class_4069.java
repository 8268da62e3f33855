// Stand-in for Minecraft's ParentElement (class_4069): an element holding others.
package net.minecraft;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface class_4069 extends class_364 {
    /** children */
    List<? extends class_364> method_25396();

    /** getFocused: the stand-in has no keyboard, so nothing takes focus */
    default @Nullable class_364 method_25399() {
        return null;
    }
}
