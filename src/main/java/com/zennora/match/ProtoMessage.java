/*
 * Default serialization is empty: writeTo writes nothing and the size is zero unless a subclass
 * overrides them, while readFrom must always be supplied.
 */
package com.zennora.match;

/**
 * Base of the wire-format messages in MessageTypes.
 */
abstract class ProtoMessage {
    /** Serialized size, -1 while unknown. */
    protected int cachedSize = -1;

    public void writeTo(ProtoWriter output) throws ProtoWriter.WriteException {
    }

    protected int getSerializedSize() {
        return 0;
    }

    public abstract ProtoMessage readFrom(ProtoReader input);

    static ProtoMessage parseInto(ProtoMessage message, byte[] data) {
        // Wraps the bytes in a new ProtoReader and returns whatever readFrom returns.
        return message.readFrom(new ProtoReader(data));
    }
}
