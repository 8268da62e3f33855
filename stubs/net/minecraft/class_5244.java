// Stand-in for Minecraft's ScreenTexts (class_5244): Minecraft's own texts, as plain literals.
package net.minecraft;

public class class_5244 {
    /** DONE */
    public static final class_2561 field_24334 = class_2561.method_43470("Done");
    /** CANCEL */
    public static final class_2561 field_24335 = class_2561.method_43470("Cancel");
    /** YES */
    public static final class_2561 field_24336 = class_2561.method_43470("Yes");
    /** NO */
    public static final class_2561 field_24337 = class_2561.method_43470("No");
}
