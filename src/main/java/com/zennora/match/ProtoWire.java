/*
 * Holds an empty byte array and a way to step past one field whose number the caller does not
 * handle, using only the wire type in its tag.
 */
package com.zennora.match;

final class ProtoWire {
    static final byte[] EMPTY_BYTES = new byte[0];

    private ProtoWire() {
    }

    /** Skips the field of the tag just read; false for a group end or a type that can't be skipped. */
    static boolean skipField(ProtoReader input, int tag) {
        // The low three bits of the tag are the wire type: 0 is a varint (read and dropped), 1 is
        // eight fixed bytes, 2 is length-prefixed bytes, and 5 is four fixed bytes. Types 3, 4, 6
        // and 7 return false.
        switch (tag & 7) {
            case 0:
                input.readInt64();
                return true;
            case 1:
                input.skip(8);
                return true;
            case 2:
                input.readBytes();
                return true;
            case 5:
                input.skip(4);
                return true;
            default:
                return false;
        }
    }
}
