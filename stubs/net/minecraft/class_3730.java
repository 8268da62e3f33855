// Stand-in for Minecraft's SpawnReason (class_3730): the causes the stand-in start uses.
package net.minecraft;

public enum class_3730 {
    NATURAL,
    BUCKET
}
