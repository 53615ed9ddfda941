/*
 * Shows a no-network toast, plays a bundled audio clip, and finishes when the player's onStart
 * callback fires or when the page is paused. Back presses are ignored, so stopAndFinish is the
 * only way out.
 */
package com.jalnoren.widgets;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalnoren.callback.StatusListener;
import com.jalnoren.pluginbase.R;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.DeviceUtil;
import com.jalnoren.util.MusicPlayer;
import com.jalnoren.util.ToastUtil;

/**
 * 描述：无网络提示页
 * <p>
 * <br> Activity
 */
public class BBNoWifiActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showWifiTip();
        playNoWifiVideo();
    }

    @Override
    protected View initContentView() {
        return new RelativeLayout(this);
    }


    private void showWifiTip() {
        // Only a language code of exactly "zh" keeps the simplified text; any other value gets the
        // traditional-character text.
        String content = "wifi未连接，请检查网络设置";
        if (!"zh".equals(DeviceUtil.getLanguageCode())){
            content = "wifi未連接，請檢查網絡設置";
        }

        ToastUtil.showLongToast(content);
    }

    private void playNoWifiVideo() {
        // The same clip plays for every language. The page is released and finished from onStart,
        // whatever its log text says; onSuccess only logs.
        MusicPlayer.getInstance().play(R.raw.nowifi_zh, new StatusListener() {
            @Override
            public void onStart() {
                AppLog.error("playComplete");
                stopAndFinish();
            }

            @Override
            public void onSuccess() {
                AppLog.error("playStart");
            }

            @Override
            public void onError() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Releases the shared player and cancels the toast so neither outlives the page. This can run
     * twice, because finish leads to onPause, which calls it again.
     */
    private void stopAndFinish() {
        MusicPlayer.getInstance().release();
        ToastUtil.cancelToast();
        finish();
    }

    /**
     * Left empty so the back key cannot close this page.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopAndFinish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
