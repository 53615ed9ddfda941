/*
 * Checked exception, so callers of a cache source must catch it or declare it.
 */
package com.jalnoren.plugin.cache;

/**
 * A failure of a cache data source.
 */
public class CacheException extends Exception {
    public CacheException(String message) {
        super(message);
    }
}
