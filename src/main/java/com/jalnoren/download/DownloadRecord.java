/*
 * Plain mutable holder pairing a download URL with a size and a local path, with only getters and
 * setters.
 */
package com.jalnoren.download;

public class DownloadRecord {
    private String url;
    private long size;
    private String path;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
