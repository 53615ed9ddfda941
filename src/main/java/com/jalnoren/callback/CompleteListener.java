/*
 * Callback with a single no-argument onComplete method, called when some piece of work has ended.
 */
package com.jalnoren.callback;

public interface CompleteListener {
    void onComplete();
}
