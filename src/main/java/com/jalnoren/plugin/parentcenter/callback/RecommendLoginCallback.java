/*
 * Callback with a single toRecommendLogin hook.
 */
package com.jalnoren.plugin.parentcenter.callback;

public interface RecommendLoginCallback {
    void toRecommendLogin();
}
