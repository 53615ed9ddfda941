/*
 * Immutable holder of a source's key, url, byte length and mime type, all fixed at construction.
 */
package com.jalnoren.plugin.cache;

/**
 * Contained info about source: url, amount of bytes and mime-type.
 *
 */
public class SourceInfo {

    public final String key;
    public final String url;
    public final long length;
    public final String mimeType;

    public SourceInfo(String key, String url, long length, String mime) {
        this.key = key;
        this.url = url;
        this.length = length;
        this.mimeType = mime;
    }

    @Override
    public String toString() {
        // Leaves out key, so two infos differing only in key print the same text.
        return "SourceInfo{" +
                "url='" + url + '\'' +
                ", length=" + length +
                ", mime='" + mimeType + '\'' +
                '}';
    }
}
