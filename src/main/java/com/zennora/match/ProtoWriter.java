/*
 * Encodes tagged fields (varints, byte strings and UTF-8 strings) into a caller-supplied array,
 * advancing one write position. Every write goes through writeVarint, which checks the remaining
 * space byte by byte and throws WriteException when the array is full. The static compute*Size
 * methods give the exact byte count the matching write would use, so a caller can size the array
 * first.
 */
package com.zennora.match;

import java.nio.charset.StandardCharsets;

/**
 * Writes wire-format fields into a fixed byte array.
 */
final class ProtoWriter {
    /** Thrown when the array has no room left. */
    static class WriteException extends Exception {
        WriteException() {
            super("out of space");
        }
    }

    private final byte[] buffer;
    private int position;

    ProtoWriter(byte[] buffer) {
        this.buffer = buffer;
    }

    /**
     * The tag is field << 3 with wire type 0, so an int64 field is always written as a varint.
     */
    void writeInt64(int field, long value) throws WriteException {
        writeVarint(field << 3);
        writeVarint(value);
    }

    /**
     * A negative int is sign-extended to a long here, so it takes the full ten varint bytes.
     */
    void writeInt32(int field, int value) throws WriteException {
        writeInt64(field, value);
    }

    /**
     * The tag and length are written before the space check, so a throw at the check leaves them
     * in the buffer with position already past them.
     */
    void writeBytes(int field, byte[] value) throws WriteException {
        writeVarint(field << 3 | 2);
        writeVarint(value.length);
        if (value.length > buffer.length - position) {
            throw new WriteException();
        }
        System.arraycopy(value, 0, buffer, position, value.length);
        position += value.length;
    }

    void writeString(int field, String value) throws WriteException {
        writeBytes(field, value.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Emits the low seven bits per byte, least significant group first, and sets 0x80 on every
     * byte but the last. For example, 300 gives 0xAC then 0x02. The unsigned shift makes a
     * negative value end after ten bytes.
     */
    private void writeVarint(long value) throws WriteException {
        do {
            if (position == buffer.length) {
                throw new WriteException();
            }
            byte b = (byte) (value & 0x7f);
            value >>>= 7;
            buffer[position++] = value == 0 ? b : (byte) (b | 0x80);
        } while (value != 0);
    }

    /**
     * Uses the same rule as writeVarint: one byte per started group of seven bits.
     */
    static int computeInt64Size(int field, long value) {
        return varintSize(field << 3) + varintSize(value);
    }

    static int computeInt32Size(int field, int value) {
        return computeInt64Size(field, value);
    }

    static int computeBytesSize(int field, byte[] value) {
        return varintSize(field << 3) + varintSize(value.length) + value.length;
    }

    static int computeStringSize(int field, String value) {
        return computeBytesSize(field, value.getBytes(StandardCharsets.UTF_8));
    }

    private static int varintSize(long value) {
        int size = 1;
        // For example, 300 shifts to 2 (size 2) and then to 0, so the result is 2. A value of 0
        // still counts one byte.
        while ((value >>>= 7) != 0) {
            size++;
        }
        return size;
    }
}
