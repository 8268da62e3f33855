// Stand-in for Fabric API's PacketSender: the side of a connection that an event hands on (the mod sends through the networking classes).
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
