/*
 * EvictionListener whose onEvicted has an empty body, so it does nothing and never throws.
 */
package com.jalnoren.plugin.cache.policy;

import java.io.File;
import java.io.IOException;

public class NoOpEvictionListener implements EvictionListener {

    @Override
    public void onEvicted(File deletedFile) throws IOException {

    }
}
