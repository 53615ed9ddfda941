/*
 * Limiter that accepts while a passed total size stays at or below a positive maxSize.
 */
package com.jalnoren.plugin.cache.policy;

import java.io.File;

/**
 * {@link FileLimiter} that restricts maximum size of all files.
 *
 */
public class FileSizeLimiter extends FileLimiter {

    private final long maxSize;

    public FileSizeLimiter(long maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive number!");
        }
        this.maxSize = maxSize;
    }

    @Override
    protected boolean isUnderLimit(File file, long sizeLimit, int fileNumberLimit) {

        // Ignores file and fileNumberLimit; with maxSize 100, a size of 100 passes and 101 fails.
        return sizeLimit <= this.maxSize;
    }

}
