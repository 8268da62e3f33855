// Stand-in for Minecraft's EntityData (class_1315): spawn-group data.
package net.minecraft;

public interface class_1315 {
}
