/*
 * Base for portrait pages with a title bar. init lets BaseActivity install the shared parent
 * layout, then finds the title bar parts, inflates the subclass layout into the content frame and
 * sets the title. The back button calls onBackClicked, which finishes with a fade by default.
 */
package com.jalnoren.widgets;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.pluginbase.R;

/**
 * 描述：基础的含有Title的布局页面
 * <p>
 * <br> BaseActivity
 */
public abstract class BaseTitleActivity extends BaseActivity {

    protected TextView titleView;
    protected View contentView;
    protected FrameLayout contentContainer;
    protected FrameLayout titleRight;
    private ImageView backButton;
    private View shadowView;

    @Override
    protected void setScreenRotation() {
        // Always fixed portrait, whatever App's orientation flags say.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void init() {
        // super.init must run first, because the lookups below only succeed once the parent layout
        // is the content view.
        super.init();
        backButton = findView(R.id.iv_back);
        titleView = findView(R.id.tv_title);
        titleRight = findView(R.id.fl_title_right);
        contentContainer = findView(R.id.fl_content);
        // Inflated without a parent, so the layout root's own size attributes are dropped and the
        // frame's defaults apply.
        contentView = View.inflate(this, getLayoutResId(), null);
        contentContainer.addView(contentView);
        shadowView = findView(R.id.v_shadow);
        titleView.setText(getTitleResId());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked();
            }
        });
    }

    /**
     * Valid only after init has assigned shadowView.
     */
    public void showShadow() {
        shadowView.setVisibility(View.VISIBLE);
    }

    public void hideShadow() {
        shadowView.setVisibility(View.GONE);
    }

    public void onBackClicked() {
        finish();
    }


    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.act_bb_parent, null);
    }

    protected abstract int getLayoutResId();

    protected abstract int getTitleResId();

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }
}
