// Stand-in for Minecraft's PacketByteBuf (class_2540): a netty ByteBuf with Minecraft's names for its write methods.
package net.minecraft;

import io.netty.buffer.ByteBuf;

/**
 * Unlike Minecraft's PacketByteBuf, which extends netty's ByteBuf, this stub only wraps one and
 * exposes a few of its methods.
 */
public class class_2540 {
    private final ByteBuf parent;

    public class_2540(ByteBuf parent) {
        this.parent = parent;
    }

    /** clear */
    public class_2540 method_52931() {
        parent.clear();
        return this;
    }

    /** writeDouble */
    public class_2540 method_52940(double value) {
        parent.writeDouble(value);
        return this;
    }

    /** writeBoolean */
    public class_2540 method_52964(boolean value) {
        parent.writeBoolean(value);
        return this;
    }

    /** writeInt */
    public class_2540 method_53002(int value) {
        parent.writeInt(value);
        return this;
    }

    public boolean readBoolean() {
        return parent.readBoolean();
    }

    public int readInt() {
        return parent.readInt();
    }

    public double readDouble() {
        return parent.readDouble();
    }

    public int readableBytes() {
        return parent.readableBytes();
    }
}
