/*
 * Starts VerifyActivity for a result with a fade transition. When that result comes back under
 * REQUEST_CODE, sends the result code to the engine as a string.
 */
package com.jalnoren.plugin.verify;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.ad.NativeBridge;
import com.jalnoren.app.App;
import com.jalnoren.lifecycle.BasePlugin;
import com.jalnoren.plugin.verify.widgets.VerifyActivity;

/**
 * 插件：家长解锁。结果（1 通过，0 未通过）回传给引擎
 */
public class PluginVerify extends BasePlugin {
    public static final int REQUEST_CODE = 8406;

    public void showVerify(Integer kind, Integer type) {
        Activity current = App.get().curActivity;
        Intent intent = new Intent(current, VerifyActivity.class);
        intent.putExtra("kind", kind);
        current.startActivityForResult(intent, REQUEST_CODE);
        // overridePendingTransition must come right after the start call to animate this launch.
        current.overridePendingTransition(VerifyResources.anim.fade_in, VerifyResources.anim.fade_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            // Results for other request codes are ignored here.
            NativeBridge.sendMessage("VERIFY_CALLBACK", "GLOBAL_VERIFY_CALLBACK", "" + resultCode);
        }
    }

}
