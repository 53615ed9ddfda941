/*
 * Callback contract that receives a File through onEvicted and may throw IOException.
 */
package com.jalnoren.plugin.cache.policy;

import java.io.File;
import java.io.IOException;

public interface EvictionListener {

    void onEvicted(File deletedFile) throws IOException;

}
