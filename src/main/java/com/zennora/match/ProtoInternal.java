/*
 * Holder class, never instantiated, for a single shared lock object.
 */
package com.zennora.match;

final class ProtoInternal {
    /** Lock for the lazily created shared arrays of the messages. */
    static final Object INIT_LOCK = new Object();

    private ProtoInternal() {
    }
}
