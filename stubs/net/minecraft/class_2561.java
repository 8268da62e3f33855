// Stand-in for Minecraft's Text (class_2561): literal or translatable text with a style and siblings.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_2561 {
    /** translatable, with arguments for the translation's %s */
    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, args, null);
    }

    /** translatable */
    static class_5250 method_43471(String key) {
        return method_43469(key);
    }

    /** literal */
    static class_5250 method_43470(String string) {
        return new class_5250(null, new Object[0], string);
    }

    /** empty */
    static class_5250 method_43473() {
        return method_43470("");
    }

    /** The text as shown: translated, arguments filled in, siblings appended. */
    String getString();

    /** getStyle */
    class_2583 method_10866();

    /** copy */
    class_5250 method_27661();

    /** getLiteralString: the string of a plain literal with no style or siblings; null otherwise */
    @Nullable String method_54160();
}
