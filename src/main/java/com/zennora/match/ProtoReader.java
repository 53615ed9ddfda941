/*
 * Reads a byte array in order through a single cursor. Every byte access goes through skip, which
 * does the bounds check and advances the cursor.
 */
package com.zennora.match;

import java.nio.charset.StandardCharsets;

/**
 * Reads wire-format fields from a byte array; truncated input throws IllegalArgumentException.
 */
final class ProtoReader {
    private final byte[] buffer;
    private int position;

    ProtoReader(byte[] buffer) {
        this.buffer = buffer;
    }

    /** The next field's tag, or 0 at the end of the input. */
    int readTag() {
        // Only the exact end of the buffer gives 0; otherwise the tag varint is cast to int.
        return position == buffer.length ? 0 : (int) readInt64();
    }

    long readInt64() {
        long value = 0;
        // Reads at most ten bytes, seven value bits from each; e.g. bytes 0x96 0x01 give 0x16 + (1
        // << 7) = 150.
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = next();
            value |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalArgumentException("malformed varint");
    }

    int readInt32() {
        return (int) readInt64();
    }

    byte[] readBytes() {
        // skip rejects a negative or too-large length before the array is allocated.
        int length = readInt32();
        skip(length);
        byte[] out = new byte[length];
        // skip has already moved the cursor past the bytes, so they start at position minus
        // length.
        System.arraycopy(buffer, position - length, out, 0, length);
        return out;
    }

    String readString() {
        return new String(readBytes(), StandardCharsets.UTF_8);
    }

    void skip(int count) {
        if (count < 0 || count > buffer.length - position) {
            throw new IllegalArgumentException("truncated input");
        }
        position += count;
    }

    private byte next() {
        skip(1);
        return buffer[position - 1];
    }
}
