/*
 * Shared in-memory map from URL to stored name. It is lost when the process ends.
 */
package com.jalnoren.plugin.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The name each cached url was stored under, kept in memory.
 */
public class UrlNameCache {
    /**
     * ConcurrentHashMap lets any thread read and write, but it rejects null keys and values.
     */
    public static final Map<String, String> names = new ConcurrentHashMap<>();
}
