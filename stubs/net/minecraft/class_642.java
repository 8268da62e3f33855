// Stand-in for Minecraft's ServerInfo (class_642): the multiplayer server entry joined.
package net.minecraft;

public class class_642 {
}
