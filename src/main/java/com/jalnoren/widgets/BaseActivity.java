/*
 * Base screen for the app's activities. onCreate applies orientation, immersive mode and the
 * content view, registers the page with the App singleton, then calls the empty initData,
 * initView, initListener and load hooks in that order. Start and stop keep a shared started
 * counter on App, and resume and pause force and then restore the system screen-off timeout.
 * Helpers size views by multiplying design values by App's scale factors, and every layout helper
 * expects RelativeLayout.LayoutParams on the view.
 */
package com.jalnoren.widgets;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.AppUtil;
import com.jalnoren.util.SharedPrefs;

/**
 * 描述：基础Activity
 * <p>
 * <br> Activity
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before init sets the content view, and init runs before the
        // hooks so initView and later hooks can already find views. The page is registered as
        // current before any hook runs.
        super.onCreate(savedInstanceState);

        //设置屏幕朝向
        setScreenRotation();

        //基础设置
        init();

        //保存当前Activity
        App.getInstance().currentActivity = this;

        //添加Activity
        App.getInstance().addActivity(this);

        //初始化数据
        initData();

        //初始化View
        initView();

        //初始化监听器
        initListener();

        //加载数据
        load();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each started page adds one between onStart and onStop; the matching decrement happens
        // before super.onStop, so the count stays balanced.
        App.getInstance().startedCount++;
    }

    @Override
    protected void onStop() {
        App.getInstance().startedCount--;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The page leaves App's list here, but currentActivity is not reset, so it can still point
        // at this page until another page is created or resumed.
        AppLog.error("111 removeActivity" + toString());
        //移除Activity
        App.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 初始化基础设置
     */
    protected void init() {
        // Subclasses overriding init must call super first, because the content view does not
        // exist until this returns.
        hideNavigation();
        setContentView(initContentView());
    }

    protected abstract View initContentView();

    /**
     * 当Window窗口的焦点改变时调用
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The flags are reapplied whenever focus returns, so immersive mode comes back after a
        // dialog or another window held focus.
        if (hasFocus) {
            hideNavigation();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // currentActivity is claimed again on resume, so it tracks the page most recently resumed,
        // not only the one most recently created.
        App.getInstance().currentActivity = this;
        resumeTimeOut();
    }

    /**
     * Saves the user's screen-off timeout and forces it to 300000 ms (5 minutes) while this page
     * is in front. This happens only when isJalnorenWorld() is true.
     */
    private void resumeTimeOut() {
        if (AppUtil.isJalnorenWorld()) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // From Android M the write-settings grant is checked at runtime, and without
                    // it nothing is saved or changed. Below M no check is made.
                    if (Settings.System.canWrite(BaseActivity.this)) {
                        // The current system value is saved first so pauseTimeOut can restore it,
                        // and a missing setting throws before the forced value is written. The
                        // saved value is whatever the system holds at resume, so the restore must
                        // come before the next resume, or the forced value would be saved as the
                        // user's.
                        SharedPrefs.putInt(Const.USER_TIMEOUT, Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
                        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, Const.TIME_TIMEOUT);
                    }
                } else {
                    SharedPrefs.putInt(Const.USER_TIMEOUT, Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, Const.TIME_TIMEOUT);
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onPause() {
        pauseTimeOut();
        super.onPause();
    }

    /**
     * Writes back the value saved under USER_TIMEOUT, falling back to TIME_TIMEOUT when nothing
     * was saved, under the same permission rule as resumeTimeOut.
     */
    private void pauseTimeOut() {
        if (AppUtil.isJalnorenWorld()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(BaseActivity.this)) {
                    int userTimeout = SharedPrefs.getInt(Const.USER_TIMEOUT, Const.TIME_TIMEOUT);
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, userTimeout);
                }
            } else {
                int userTimeout = SharedPrefs.getInt(Const.USER_TIMEOUT, Const.TIME_TIMEOUT);
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, userTimeout);
            }
        }
    }

    /**
     * 初始化View(控件实例化、控件添加监听器等)
     */
    protected void initView() {
    }

    /**
     * 初始化数据（获取Intent中传的值，创建全局变量等）
     */
    protected void initData() {

    }

    /**
     * 初始化监听器(设定Button的click监听器等)
     */
    protected void initListener() {

    }

    /**
     * 加载数据
     */
    protected void load() {

    }

    /**
     * 设置屏幕朝向（横屏或者竖屏）
     */
    protected void setScreenRotation() {
        // Portrait wins when both App flags are set, and follows the sensor between the portrait
        // directions. The landscape flag pins one fixed direction, and with neither flag the
        // sensor picks either landscape direction.
        if (App.getInstance().isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (App.getInstance().isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * 隐藏虚拟按键（沉浸式全屏）
     */
    private void hideNavigation() {
        // Before KitKat nothing changes. The flags hide the status and navigation bars and lay
        // content out behind them, and the sticky flag lets a swipe show the bars briefly without
        // clearing the flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int flagImmersive = 0;
            flagImmersive |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            flagImmersive |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            flagImmersive |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            flagImmersive |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            flagImmersive |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            flagImmersive |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(flagImmersive);
        }
    }


    /**
     * Unchecked cast: the assignment target decides T. A mismatched type fails with
     * ClassCastException at the caller, and an unknown id gives null.
     */
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /**
     * 初始化主背景的大小和位置
     */
    protected void initRootView(View v) {
        // When the view has no params yet, a zero-sized set is created and then filled. The size
        // comes from App's root dimensions, with equal margins on both sides of each axis.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(0, 0);
        }
        layoutParams.height = App.getInstance().rootHeight;
        layoutParams.width = App.getInstance().rootWidth;
        layoutParams.setMargins(App.getInstance().marginHorizontal, App.getInstance().marginVertical, App.getInstance().marginHorizontal, App.getInstance().marginVertical);
        v.setLayoutParams(layoutParams);
    }

    /**
     * 初始化靠底部的主背景的大小和位置
     */
    protected void initBottomRootView(View v) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(0, 0);
        }
        layoutParams.height = App.getInstance().rootHeight;
        layoutParams.width = App.getInstance().rootWidth;
        // Compared with initRootView, the top margin is doubled and the bottom margin is zero, so
        // the view sits marginVertical lower, against the bottom of the space.
        layoutParams.setMargins(App.getInstance().marginHorizontal, App.getInstance().marginVertical * 2, App.getInstance().marginHorizontal, 0);
        v.setLayoutParams(layoutParams);
    }

    /**
     * 初始化View的大小和位置
     *
     * @param view   控件
     * @param width  控件宽度
     * @param height 控件高度
     */
    protected void initNormalView(View view, float width, float height) {
        initNormalView(view, width, height, 0, 0, 0, 0);
    }

    /**
     * 初始化View的大小和位置
     *
     * @param view   控件
     * @param width  控件宽度
     * @param height 控件高度
     * @param left   控件的左边距
     */
    protected void initNormalView(View view, float width, float height, float left) {
        initNormalView(view, width, height, left, 0, 0, 0);
    }

    /**
     * 初始化View的大小和位置
     *
     * @param view   控件
     * @param width  控件宽度
     * @param height 控件高度
     * @param left   控件的左边距
     * @param top    控件的顶边距
     */
    protected void initNormalView(View view, float width, float height, float left, float top) {
        initNormalView(view, width, height, left, top, 0, 0);
    }

    /**
     * 初始化View的大小和位置
     *
     * @param view   控件
     * @param width  控件宽度
     * @param height 控件高度
     * @param left   控件的左边距
     * @param top    控件的顶边距
     * @param right  控件的右边距
     */
    protected void initNormalView(View view, float width, float height, float left, float top, float right) {
        initNormalView(view, width, height, left, top, right, 0);
    }

    /**
     * 初始化View的大小和位置
     *
     * @param view   控件
     * @param width  控件宽度
     * @param height 控件高度
     * @param left   控件的左边距
     * @param top    控件的顶边距
     * @param right  控件的右边距
     * @param bottom 控件的底边距
     */
    protected void initNormalView(View view, float width, float height, float left, float top, float right, float bottom) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(0, 0);
        }
        // Values are multiplied by App.scale and truncated: with scale 1.5, width 100 becomes 150
        // and left 3 becomes 4. A width or height of 0 keeps the current value, but all four
        // margins are always overwritten, and the shorter overloads pass 0 for the rest.
        float scale = App.getInstance().scale;
        if (width != 0) {
            layoutParams.width = (int) (width * scale);
        }
        if (height != 0) {
            layoutParams.height = (int) (height * scale);
        }
        layoutParams.setMargins((int) (left * scale), (int) (top * scale), (int) (right * scale), (int) (bottom * scale));
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置控件的字体大小
     *
     * @param textView 控件
     * @param textSize 控件的大小
     */
    public void initTextSize(TextView textView, int textSize) {
        // Pixel units make the size exactly textScale times textSize, for example 1.5 × 20 = 30
        // px, regardless of the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.getInstance().textScale * textSize);
    }

    /**
     * 居中的View
     *
     * @param view   控件
     * @param width  空间的宽度
     * @param height 空间的高度
     * @param left   左边距(-1表示居中)
     * @param top    顶边距(-1表示居中)
     */
    public void initCenterView(View view, float width, float height, float left, float top) {
        initCenterView(view, width, height, left, top, 0);
    }

    /**
     * 居中的View
     *
     * @param view   控件
     * @param width  空间的宽度
     * @param height 空间的高度
     * @param left   左边距(-1表示居中)
     * @param top    顶边距(-1表示居中)
     * @param right  右边距
     */
    public void initCenterView(View view, float width, float height, float left, float top, float right) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(0, 0);
        }
        // The right argument is rerouted by centering: with horizontal centering it becomes the
        // bottom margin, with vertical centering the right margin, and with neither it is ignored.
        // With scale 2, left -1, top 50 and right 10 give margins (0, 100, 0, 20).
        float sLeft = 0, sTop = 0, sRight = 0, sBottom = 0;
        if (left == -1) {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            sBottom = right;
        } else {
            sLeft = left;
        }

        if (top == -1) {
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            sRight = right;
        } else {
            sTop = top;
        }

        float scale = App.getInstance().scale;
        // Unlike initNormalView, width and height are always written, so 0 gives a zero-sized
        // view. Rules added earlier stay on the params.
        layoutParams.height = (int) (height * scale);
        layoutParams.width = (int) (width * scale);
        layoutParams.setMargins((int) (sLeft * scale), (int) (sTop * scale), (int) (sRight * scale), (int) (sBottom * scale));
        view.setLayoutParams(layoutParams);
    }

    public void addRule(View v, int left, int top) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(0, 0);
        }
        // The first argument becomes the rule verb and the second its subject, for example a
        // RelativeLayout rule with RelativeLayout.TRUE, or an anchor view id.
        layoutParams.addRule(left, top);
        v.setLayoutParams(layoutParams);
    }

    //页面跳转用
    public void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        // Builds an explicit intent to the given class; a null bundle simply adds no extras.
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(clazz, null, requestCode);
    }

    public void startActivityForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}
