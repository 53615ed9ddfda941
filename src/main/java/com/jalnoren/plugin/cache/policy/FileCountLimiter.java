/*
 * Limiter that accepts while a passed file count stays at or below a positive maxCount.
 */
package com.jalnoren.plugin.cache.policy;

import java.io.File;

/**
 * {@link FileLimiter} that restricts maximum file count.
 *
 */
public class FileCountLimiter extends FileLimiter {

    private final int maxCount;

    public FileCountLimiter(int maxCount) {
        if (maxCount <= 0) {
            throw new IllegalArgumentException("Max count must be positive number!");
        }
        this.maxCount = maxCount;
    }

    @Override
    protected boolean isUnderLimit(File file, long sizeLimit, int fileNumberLimit) {

        // Ignores file and sizeLimit; with maxCount 3, a count of 3 passes and 4 fails.
        return fileNumberLimit <= this.maxCount;
    }

}
