package com.jalnoren.plugin.cache;

/**
 * Source for bytes that could be read for use, support get bytes from offset in it.
 * Proxy cache use it to obtain source bytes.
 *
 */
public interface DataSource {

    /**
     * Return the length of read data.
     *
     * @param bytes       buffer to read data
     * @return the length of read data
     */
    int read(byte[] bytes) throws CacheException;

    /**
     * Return the length of data source.
     *
     * @return the length of data source
     */
    long length() throws CacheException;

    /**
     * Move the offset to the specified location
     *
     * @param offset The offset to use for reading.
     */
    void seek(long offset) throws CacheException;

    /**
     * Close the data source
     */
    void close() throws CacheException;

}
