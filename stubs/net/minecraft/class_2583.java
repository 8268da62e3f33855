// Stand-in for Minecraft's Style (class_2583): an immutable text style; a null property is unset.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/**
 * Minecraft's Style also carries a click event, a hover event, an insertion and a font, and it
 * holds its colour as a TextColor; this stub keeps only a plain int colour and the five format
 * flags.
 */
public record class_2583(@Nullable Integer color, @Nullable Boolean bold, @Nullable Boolean italic, @Nullable Boolean underlined, @Nullable Boolean strikethrough, @Nullable Boolean obfuscated) {
    /** EMPTY */
    public static final class_2583 field_24360 = new class_2583(null, null, null, null, null, null);

    /** withColor: an RGB colour */
    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb & 0xFFFFFF, bold, italic, underlined, strikethrough, obfuscated);
    }

    /** withBold */
    public class_2583 method_10982(@Nullable Boolean bold) {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    /** withItalic */
    public class_2583 method_10978(@Nullable Boolean italic) {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    /** withUnderline */
    public class_2583 method_30938(@Nullable Boolean underlined) {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    /** withStrikethrough */
    public class_2583 method_36140(@Nullable Boolean strikethrough) {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    /** withObfuscated */
    public class_2583 method_36141(@Nullable Boolean obfuscated) {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated);
    }
}
