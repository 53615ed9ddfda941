/*
 * Default filling for the loading and error overlays made by BaseLazyFragment. initView inflates
 * layouts into the given frames, starts the loading animation, wires the retry button to the
 * caller's listener and points the underlined solution link at SolutionActivity. showLoading puts
 * a random tip from ParentCenterConfig.parentingTips into the loading text. The error, no-data and
 * content methods are empty, so for those states only the fragment's own visibility switches take
 * effect. initView must run before showLoading, which uses the text view it looks up.
 */
package com.jalnoren.plugin.parentcenter.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.plugin.parentcenter.GlobalView;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.api.ParentCenterConfig;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.SolutionActivity;

import java.util.Random;

/* GlobalView
全局加载与错误布局的默认实现
 */
public class DefaultGlobalView implements GlobalView {

    private Activity          activity;
    private ImageView         loadingImage;
    private TextView          retryButton;
    private TextView          loadingText;
    private TextView          solutionButton;
    private AnimationDrawable loadingAnimation;

    public DefaultGlobalView(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void initView(final FrameLayout globalLoadingFrame, final FrameLayout globalErrorFrame, View.OnClickListener onGlobalTryButtonClick) {
        //初始化布局与控件赋值
        activity.getLayoutInflater().inflate(R.layout.view_globalloading, globalLoadingFrame);
        // Inflating with the frame as root attaches each layout directly inside the given frame.
        activity.getLayoutInflater().inflate(R.layout.view_globalerror, globalErrorFrame);

        loadingImage = (ImageView) globalLoadingFrame.findViewById(R.id.iv_loading);
        loadingText = (TextView) globalLoadingFrame.findViewById(R.id.text_globalLoading);
        retryButton = (TextView) globalErrorFrame.findViewById(R.id.tv_tryagain);
        solutionButton = (TextView) globalErrorFrame.findViewById(R.id.tv_solution);

        //加载动画
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        // The image's drawable must be an AnimationDrawable or the cast above throws. start is
        // posted so that it runs after the view is attached.
        loadingImage.post(new Runnable() {
            @Override
            public void run() {
                loadingAnimation.start();
            }
        });

        //尝试按钮点击事件
        retryButton.setOnClickListener(onGlobalTryButtonClick);

        //查看解决方案加下划线
        solutionButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        //查看解决方案按钮点击事件
        solutionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent only when the host is ParentCenterActivity; the link
                // opens SolutionActivity from any host.
                if (activity instanceof ParentCenterActivity) {
                    //统计“个人中心”页面“查看解决方案”按钮被点击的次数
                    UmengAnalytics.getInstance().sendEvent("3831BF629A894446C8B940DE85B47978",
                            "\u67e5\u770b\u89e3\u51b3\u65b9\u6848");
                }
                Intent intent = new Intent(activity, SolutionActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Picks a tip by random index. Because nextInt needs a positive bound, parentingTips must hold
     * at least two entries.
     */
    @Override
    public void showLoading() {
        //随机生成加载提示语
        loadingText.setText(ParentCenterConfig.parentingTips[new Random().nextInt(ParentCenterConfig.parentingTips.length - 1)]);
    }

    @Override
    public void showError() {

    }

    @Override
    public void showNoData(int code, String msg) {

    }

    @Override
    public void showContent() {

    }
}
