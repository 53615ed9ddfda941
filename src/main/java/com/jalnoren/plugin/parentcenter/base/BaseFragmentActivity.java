/*
 * Base activity that shows fragments in R.id.fl_fragment and adds each resumed period to a shared
 * time counter. loadFragment reattaches a detached fragment or replaces the container, hides the
 * previous one and records the new one as current. onResume stamps the start time, and onPause
 * adds the elapsed milliseconds to ParentCenterConfig.lastUpdateTime.
 */
package com.jalnoren.plugin.parentcenter.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.api.ParentCenterConfig;
import com.jalnoren.widgets.BaseActivity;

public abstract class BaseFragmentActivity extends BaseActivity {

    public Fragment       currentFragment;
    private long      opentime;

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findView(int id) {
        // Unchecked cast: the caller's target type must match the real view, or a
        // ClassCastException is thrown where the result is assigned.
        return (T) findViewById(id);
    }

    /**
     * Left empty, so this base class applies no rotation setting.
     */
    @Override
    protected void setScreenRotation() {

    }

    public synchronized void loadFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Passing the fragment that is already current commits an empty transaction and
            // changes nothing.
            if (fragment != currentFragment) {
                // 如果已分离，则重新附加
                if (fragment.isDetached()) {
                    ft.attach(fragment);
                } else {
                    ft.replace(R.id.fl_fragment, fragment);
                }
                if (currentFragment != null) {
                    ft.hide(currentFragment);
                }
                currentFragment = fragment;
            }
            ft.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 返回当前的毫秒数
        opentime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // opentime stays 0 until the first onResume, so a pause before any resume adds nothing.
        // Example: resumed at 10000 ms and paused at 13500 ms adds 3500 to lastUpdateTime.
        if (opentime > 0) {
            // 经过的毫秒数
            long diff = System.currentTimeMillis() - opentime;
            ParentCenterConfig.lastUpdateTime = ParentCenterConfig.lastUpdateTime + diff;
        }
    }
}
