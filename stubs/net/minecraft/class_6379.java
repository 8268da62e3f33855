// Stand-in for Minecraft's Selectable (class_6379): narration is not rebuilt.
package net.minecraft;

public interface class_6379 {
}
