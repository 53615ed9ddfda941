/*
 * Builds a full-screen rest reminder in code: centred white text on a blue background that closes
 * on any tap. When the intent carries ad JSON, its image replaces the background and one file from
 * the ad folder's zip directory plays.
 */
package com.jalnoren.plugin.rest;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.jalnoren.unity3dplayer.R;
import com.jalnoren.util.AppLog;

import org.json.JSONObject;

import java.io.File;

/**
 * 休息提醒界面：休息广告的背景图和音效（广告目录下zip解压出的声音），点一下关闭
 */
public class RestActivity extends Activity {

    public static final String EXTRA_AD = "rest_ad";

    public MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(R.string.rest_tip);
        view.setTextSize(32);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(40, 60, 110));
        view.setOnClickListener(v -> finish());
        setContentView(view);
        // Missing or empty ad data leaves the plain text screen with nothing to play or release.
        String ad = getIntent().getStringExtra(EXTRA_AD);
        if (TextUtils.isEmpty(ad)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(ad);
            // createFromPath returns null when the file cannot be decoded, and the default colour
            // then stays.
            Drawable bg = Drawable.createFromPath(json.optString("image"));
            if (bg != null) {
                view.setBackground(bg);
            }
            // listFiles returns null when the directory is missing, and its order is not
            // guaranteed, so which of several files plays is not fixed.
            File[] sounds = new File(json.optString("folderPath"), "zip").listFiles();
            if (sounds != null && sounds.length > 0) {
                player = new MediaPlayer();
                player.setDataSource(sounds[0].getPath());
                player.prepare();
                player.start();
            }
        } catch (Exception e) {
            AppLog.errorThrowable(e);
        }
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }
}
