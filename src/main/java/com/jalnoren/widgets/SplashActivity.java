/*
 * Entry page that exits immediately unless it is the root of its task. Otherwise it copies the
 * IS_FROM_WONDERLAND extra, default false, onto App and then calls onSplashReady.
 */
package com.jalnoren.widgets;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.jalnoren.app.App;

/**
 * 描述：启动导向Activity
 *
 * <br> Activity
 */
public abstract class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The early return also skips the flag update, so App keeps its previous value.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        App.getInstance().isFromWonderland = getIntent().getBooleanExtra("IS_FROM_WONDERLAND", false);
        Log.e("Test", "SplashAct isFromWonderland:" + App.getInstance().isFromWonderland);
        onSplashReady();
    }

    protected abstract void onSplashReady();

}
