/*
 * Base game activity on top of BBUnityPlayerActivity. onCreate registers itself as
 * App.mainActivity, forces portrait when configured, and routes the volume keys to the media
 * stream. It keeps the screen on except on channel A005, and for non-u3d builds it schedules a
 * one-time storage permission request. On channel A005, onResume saves the user's screen-off
 * timeout and replaces it with Const.TIME_TIMEOUT, and onPause puts it back, so the two must stay
 * paired. Regaining window focus hides the navigation bar again. The board helpers build black
 * ImageViews from asset frames and prefer a copy under res/.
 */
package com.jalnoren.upp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.upp.unity.BBUnityPlayerActivity;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.AssetUtil;
import com.jalnoren.util.SharedPrefs;

import java.io.IOException;
import java.io.InputStream;

/**
 * 游戏入口
 */
public class FrameworkActivity extends BBUnityPlayerActivity {
    /**
     * Request code passed to requestPermissions for the storage permission.
     */
    private final int PERMISSIONS_REQUEST_SDCARD = 0x0a;      //sd卡权限返回码
    private Handler mHandler;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // This runs before any subclass code, so the plugins that PluginActivity creates
        // afterwards, such as PluginVungle, find App.mainActivity already set.
        registerApp();
        App.get().addActivity(this);

        if (App.get().isScreenVertical) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        //启动重力感应监听
        startOrientationChangeListener();

        //注册声音控制
        registerManagerStreamVolum();

        //判断渠道，如果不是A005渠道则保持屏幕常亮
        if (!"A005".equals(App.get().channel)) {
            //不休眠
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Only non-u3d builds ask for storage; the request is posted two seconds after onCreate
        // through a Handler bound to the main thread's looper.
        if (!App.get().u3d){
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Runtime permission requests exist only from API 23; earlier versions grant
                    // the permission at install time.
                    if (android.os.Build.VERSION.SDK_INT >= 23) {
                        //判断是否已经设置过权限
                        int IsFirst = SharedPrefs.getInt("tostpermissionsetting", 0);
                        // The flag is stored before the check, so the prompt is offered at most
                        // once while the stored value is kept, even if the user denies it.
                        if(IsFirst == 0) {
                            SharedPrefs.putInt("tostpermissionsetting", 1);
                            int hasSdPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (hasSdPermission != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        PERMISSIONS_REQUEST_SDCARD);
                            }
                        }
                    }
                }
            };

            mHandler.sendMessageDelayed(new Message(), 2000);
        }
    }

    /**
     * 注册BBApp对象
     */
    private void registerApp() {
        //BBApp除了全局管理还保存当前acitivity实例防止出现某些工具类没有activity为空的情况
        App.get().mainActivity = this;
    }

    /**
     * 监听window变化，解决切换到后台后，导航栏一直存在的问题
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The immersive flags are cleared when the window loses focus, so they are reapplied each
        // time focus returns.
        if (hasFocus) {
            hideNavigation();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    protected void onResume() {
        super.onResume();
        //判断是否是A005渠道
        if ("A005".equals(App.get().channel)) {
            // On API 23 and later, writing the setting needs the grant that canWrite checks;
            // without it the setting is left alone. If the setting is missing, getInt throws
            // SettingNotFoundException before anything is saved or written.
            try {
                //判断版本是否大于22
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    //判断是否有修改系统设置的权限
                    if (Settings.System.canWrite(this)) {
                        // 获取手机设置中屏幕休眠时间的设置
                        int userTimeout = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
                        // 存储该值
                        SharedPrefs.putInt(Const.USER_TIMEOUT, userTimeout);

                        // 获得设置值
                        int time = Const.TIME_TIMEOUT;
                        //将锁屏时间设置为5分钟
                        android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT, time);
                        // 设置值
                    }
                } else {
                    // 获取手机设置中屏幕休眠时间的设置
                    int userTimeout = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
                    // 存储该值
                    SharedPrefs.putInt(Const.USER_TIMEOUT, userTimeout);

                    // 获得设置值
                    int time = Const.TIME_TIMEOUT;
                    //将锁屏时间设置为5分钟
                    android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT, time);
                    // 设置值
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Restores the timeout saved by onResume before super.onPause; if nothing was saved, the
     * default is Const.TIME_TIMEOUT, the same value onResume writes.
     */
    @Override
    protected void onPause() {
        //判断是否是A005渠道
        if ("A005".equals(App.get().channel)) {

            //判断版本是否大于22
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                //判断是否有修改系统设置的权限
                if (Settings.System.canWrite(this)) {
                    //获得进入应用时保存的休眠时间设置
                    int time = SharedPrefs.getInt(Const.USER_TIMEOUT, Const.TIME_TIMEOUT);
                    //将休眠时间恢复为进入应用时的值
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, time);
                }
            } else {
                //获得进入应用时保存的休眠时间设置
                int time = SharedPrefs.getInt(Const.USER_TIMEOUT, Const.TIME_TIMEOUT);
                //将休眠时间恢复为进入应用时的值
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, time);
            }
        }
        super.onPause();
    }

    /**
     * Last key seen by onKeyDown or onKeyUp, with ENTER stored as DPAD_CENTER so that both count
     * as the same select key; the framework still receives the original keyCode.
     */
    private int mKeyCode;

    /**
     * -------------------处理遥控器事件回调（现阶段支持导航交互）-----------------------
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        mKeyCode = keyCode;
        if (mKeyCode == KeyEvent.KEYCODE_ENTER) {
            mKeyCode = KeyEvent.KEYCODE_DPAD_CENTER;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        mKeyCode = keyCode;
        if (mKeyCode == KeyEvent.KEYCODE_ENTER) {
            mKeyCode = KeyEvent.KEYCODE_DPAD_CENTER;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * The top strip is gameWidth by gameTop; an asset under res/ is used in place of the one under
     * frame/ when it exists.
     */
    private void addTop(LinearLayout group) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(App.get().gameWidth,
                App.get().gameTop);

        String fileName = "frame/frame_top.png";
        if (AssetUtil.exists(App.get().getApplicationContext(), "res/" + fileName)) {
            fileName = "res/" + fileName;
        }
        ImageView top = createBoard(fileName, params);
        group.addView(top);
    }

    /**
     * The bottom strip uses the same gameWidth by gameTop size as the top strip.
     */
    private void addBottom(LinearLayout group) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(App.get().gameWidth,
                App.get().gameTop);

        String fileName = "frame/frame_bottom.png";
        if (AssetUtil.exists(App.get().getApplicationContext(), "res/" + fileName)) {
            fileName = "res/" + fileName;
        }
        ImageView bottom = createBoard(fileName, params);
        group.addView(bottom);
    }

    /**
     * The side strips are gameLeft wide and gameHight tall.
     */
    private void addLeft(LinearLayout group) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(App.get().gameLeft,
                App.get().gameHight);

        String fileName = "frame/frame_left.png";
        if (AssetUtil.exists(App.get().getApplicationContext(), "res/" + fileName)) {
            fileName = "res/" + fileName;
        }
        ImageView left = createBoard(fileName, params);
        group.addView(left);
    }

    private void addRight(LinearLayout group) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(App.get().gameLeft,
                App.get().gameHight);

        String fileName = "frame/frame_right.png";
        if (AssetUtil.exists(App.get().getApplicationContext(), "res/" + fileName)) {
            fileName = "res/" + fileName;
        }
        ImageView right = createBoard(fileName, params);
        group.addView(right);
    }

    /**
     * The black background stays visible when the file name is empty or the asset can't be opened,
     * and FIT_XY stretches the bitmap to the given size. An IOException is logged and the blank
     * board is still returned.
     */
    private ImageView createBoard(String fileName, LinearLayout.LayoutParams params) {
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setLayoutParams(params);

        if (!TextUtils.isEmpty(fileName)) {
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            try {
                InputStream stream = getAssets().open(fileName);
                image.setImageBitmap(BitmapFactory.decodeStream(stream));
            } catch (IOException e) {
                AppLog.errorThrowable(e);
            }
        }

        return image;
    }

    /**
     * 隐藏导航条
     */
    @SuppressLint("NewApi")
    private void hideNavigation() {
        // Immersive sticky mode needs API 19; below that the system bars are left as they are. The
        // layout flags let the content draw beneath the hidden bars.
        if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    public void startOrientationChangeListener() {
    }

    /**
     * 设置向上加大下调节声音功能级别的键为媒体
     */
    private void registerManagerStreamVolum() {
        // The hardware volume keys then change the media volume rather than the ringer volume
        // while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
}
