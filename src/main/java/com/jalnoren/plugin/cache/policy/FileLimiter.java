/*
 * Subclasses supply the limit check. Because the method is protected, only subclasses and this
 * package can call it.
 */
package com.jalnoren.plugin.cache.policy;

import java.io.File;

/**
 * Cache limit policy: tells whether the cache, with the given total size and file count, is within it.
 */
public abstract class FileLimiter {
    protected abstract boolean isUnderLimit(File file, long totalSize, int count);
}
