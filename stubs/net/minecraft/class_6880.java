// Stand-in for Minecraft's RegistryEntry (class_6880): holds a registered value (comp_349 = value).
package net.minecraft;

public record class_6880<T>(T comp_349) {
}
