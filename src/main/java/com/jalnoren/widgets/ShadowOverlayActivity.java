/*
 * A page that lays a full-screen black view at 8% opacity over its window and finishes with a fade
 * transition.
 */
package com.jalnoren.widgets;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.pluginbase.R;

/**
 * 描述：透明遮罩层
 *
 * <p>
 * <br> Activity
 */
public class ShadowOverlayActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added with addContentView after BaseActivity.onCreate and sized to match the parent, so
        // it covers the whole window.
        View view = new View(this);
        view.setBackgroundColor(Color.BLACK);
        view.setAlpha(0.08f);
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected View initContentView() {
        return null;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }
}
