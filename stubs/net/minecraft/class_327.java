// Stand-in for Minecraft's TextRenderer (class_327): the font is not rebuilt.
package net.minecraft;

public class class_327 {
}
