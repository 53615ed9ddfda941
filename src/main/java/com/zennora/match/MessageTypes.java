/*
 * Three small message types that serialize to and parse from a tagged, protobuf-style wire format
 * through ProtoWriter, ProtoReader and ProtoWire. Each class resets its fields in clear(), which
 * its constructor calls. It writes fields in field-number order in writeTo, and adds up the same
 * fields in getSerializedSize. It reads them back in mergeFrom, which loops over tags until tag 0
 * or a field that cannot be skipped. writeTo and getSerializedSize must apply the same skip
 * conditions, so any change to one needs the same change in the other.
 */
package com.zennora.match;

interface MessageTypes {
    /**
     * Record has six fields, and only note is left out of the output when empty.
     */
    final class Record extends ProtoMessage {
        public static final int TYPE_NONE = 0;
        public static final int TYPE_SET = 1;
        public long timestamp;
        public String summary;
        public String title;
        public byte[] payload;
        public int kind;
        public String note;

        public Record() {
            clear();
        }

        /**
         * Strings become empty and payload becomes the shared empty byte array, so writeTo and the
         * equals checks never see null after clear. cachedSize is set to -1 alongside them.
         */
        public Record clear() {
            this.title = "";
            this.summary = "";
            this.kind = 0;
            this.note = "";
            this.payload = ProtoWire.EMPTY_BYTES;
            this.timestamp = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoWriter output) throws ProtoWriter.WriteException {
            // Fields go out in ascending field number, and the superclass output is appended last.
            output.writeString(1, title);
            output.writeString(2, summary);
            output.writeInt32(3, kind);
            // When note is empty, field 4 is absent from the output, and getSerializedSize skips
            // it under the same condition.
            if (!note.equals("")) {
                output.writeString(4, note);
            }
            output.writeBytes(5, payload);
            output.writeInt64(6, timestamp);
            super.writeTo(output);
        }

        @Override
        protected int getSerializedSize() {
            // Starting from the superclass size matches the super.writeTo call at the end of
            // writeTo.
            int size = super.getSerializedSize();
            size += ProtoWriter.computeStringSize(1, title);
            size += ProtoWriter.computeStringSize(2, summary);
            size += ProtoWriter.computeInt32Size(3, kind);
            if (!note.equals("")) {
                size += ProtoWriter.computeStringSize(4, note);
            }
            size += ProtoWriter.computeBytesSize(5, payload);
            size += ProtoWriter.computeInt64Size(6, timestamp);
            return size;
        }

        // Reads fields until the end of input or a field that cannot be skipped.
        public Record mergeFrom(ProtoReader input) {
            // Each tag is the field number shifted left three bits, ORed with the wire type.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is 1<<3|2, so field 1 is length-delimited.
                    case 10:
                        this.title = input.readString();
                        break;
                    case 18:
                        this.summary = input.readString();
                        break;
                    // 24 is 3<<3|0, a varint. If the wire carries 5, kind keeps its previous
                    // value.
                    case 24:
                        // Only the known kind values are accepted; others are ignored.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                this.kind = value;
                                break;
                        }
                        break;
                    case 34:
                        this.note = input.readString();
                        break;
                    case 42:
                        this.payload = input.readBytes();
                        break;
                    // 48 is 6<<3|0, the varint timestamp.
                    case 48:
                        this.timestamp = input.readInt64();
                        break;
                    default:
                        // When skipField returns false, parsing stops and returns whatever fields
                        // were already read.
                        if (!ProtoWire.skipField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * parseInto fills a freshly cleared Record, and the result is cast back from ProtoMessage.
         */
        public static Record parseFrom(byte[] data) {
            return (Record) ProtoMessage.parseInto(new Record(), data);
        }


        @Override
        public ProtoMessage readFrom(ProtoReader input) {
            // The read delegates to mergeFrom without clearing first, so values already set stay
            // unless the input overwrites them.
            return this.mergeFrom(input);
        }
    }

    /**
     * In Range, start is always written, while end is written only when non-zero.
     */
    final class Range extends ProtoMessage {
        public long end;
        public long start;

        public Range() {
            clear();
        }

        public Range clear() {
            this.start = 0L;
            this.end = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoWriter output) throws ProtoWriter.WriteException {
            output.writeInt64(1, start);
            // With start 5 and end 0, only field 1 is emitted; the reader then keeps the end of 0
            // that clear set.
            if (end != 0) {
                output.writeInt64(2, end);
            }
            super.writeTo(output);
        }

        @Override
        protected int getSerializedSize() {
            int size = super.getSerializedSize();
            size += ProtoWriter.computeInt64Size(1, start);
            if (end != 0) {
                size += ProtoWriter.computeInt64Size(2, end);
            }
            return size;
        }

        public Range mergeFrom(ProtoReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 is 1<<3|0 and 16 is 2<<3|0, both varints.
                    case 8:
                        this.start = input.readInt64();
                        break;
                    case 16:
                        this.end = input.readInt64();
                        break;
                    default:
                        if (!ProtoWire.skipField(input, tag)) {
                            return this;
                        }
                }

            }
        }

        public static Range parseFrom(byte[] data) {
            return (Range) ProtoMessage.parseInto(new Range(), data);
        }


        @Override
        public ProtoMessage readFrom(ProtoReader input) {
            return this.mergeFrom(input);
        }
    }

    final class Label extends ProtoMessage {
        /**
         * volatile lets a thread that sees the non-null reference also see the fully built array.
         */
        private static volatile Label[] emptyCache;
        public String text;

        public static Label[] emptyArray() {
            // Double-checked locking builds the zero-length array once and returns that same
            // instance on every later call.
            if (emptyCache == null) {
                // The lock is the shared ProtoInternal.INIT_LOCK rather than a lock owned by
                // Label.
                synchronized (ProtoInternal.INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new Label[0];
                    }
                }
            }
            return emptyCache;
        }

        public Label() {
            clear();
        }

        public Label clear() {
            this.text = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoWriter output) throws ProtoWriter.WriteException {
            // Unlike Record's note, text is written even when it is empty.
            output.writeString(1, text);
            super.writeTo(output);
        }

        @Override
        protected int getSerializedSize() {
            int size = super.getSerializedSize();
            size += ProtoWriter.computeStringSize(1, text);
            return size;
        }

        public Label mergeFrom(ProtoReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is field 1, length-delimited.
                    case 10:
                        this.text = input.readString();
                        break;
                    default:
                        if (!ProtoWire.skipField(input, tag)) {
                            return this;
                        }
                }
            }
        }


        @Override
        public ProtoMessage readFrom(ProtoReader input) {
            return this.mergeFrom(input);
        }
    }

}
