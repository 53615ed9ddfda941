/*
 * Base fragment that wraps the subclass layout in one FrameLayout together with loading and error
 * overlays, and defers data loading until the fragment is both created and visible. onAttach keeps
 * the Activity and onCreate builds holderFrame from it. setContentView then adds the content,
 * loading and error frames to holderFrame and lets a GlobalView fill the overlays. The show
 * methods switch which of the three frames is visible. lazyLoad runs at most once, when both
 * onCreateView and a visible hint have happened, in either order.
 */
package com.jalnoren.plugin.parentcenter.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.plugin.parentcenter.GlobalView;
import com.jalnoren.plugin.parentcenter.R;

/* BaseLazyFragment
加载数据流程
 */
public abstract class BaseLazyFragment extends Fragment {

    private static final String TAG = BaseLazyFragment.class.getSimpleName();
    /** 是否对用户可见 */
    protected boolean isVisible;
    /** 标志位，标志已经初始化完成，是否已被加载过一次 */
    protected boolean isPrepared;
    /**
     * Set after the first lazyLoad so that later visibility changes do not load again.
     */
    protected boolean mHasLoadedOnce;
    /** 与之绑定的activity */
    protected Activity        activity;
    /**
     * Subclass layout, null until setContentView. findView and the showGlobal methods use it
     * directly, so setContentView must come first.
     */
    View        contentFrame;
    /**
     * Created in setContentView by getGlobalViewImpl; initGlobalView calls into it, so it must
     * exist before any show method runs.
     */
    GlobalView  globalViewImpl;

    /**
     * 自定义的带错单布局
     */
    protected FrameLayout globalLoadingFrame;
    /**
     * Both overlays are inflated in initGlobalView and added after contentFrame, so they stack
     * above the content in holderFrame.
     */
    protected FrameLayout globalErrorFrame;
    /**
     * 动态生成的带控件的布局
     */
    ViewGroup holderFrame;

    /**
     * holderFrame is built from the activity field, which onAttach sets before onCreate in the
     * fragment lifecycle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化主控件
        holderFrame = new FrameLayout(activity);
    }

    /**
     * Inflates with no parent, so the root layout parameters from the XML are not applied.
     */
    public void setContentView(int layoutId) {
        setContentView(View.inflate(activity, layoutId, null));
    }

    /**
     * Each call adds the view plus freshly inflated overlays to holderFrame, so it is meant to be
     * called once per fragment.
     */
    public void setContentView(View contentView) {
        // 设置内容布局
        this.contentFrame = contentView;
        // Fetched before initGlobalView because that method calls initView on it.
        globalViewImpl = getGlobalViewImpl();

        // 初始化全局布局
        initGlobalView();
        // 显示内容布局
        showContentFrame();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Marked prepared before gotoLazyLoad, so a fragment already flagged visible loads here;
        // otherwise the load waits for onVisible.
        isPrepared = true;
        gotoLazyLoad();

        //处理页面保留问题
        ViewGroup parent = (ViewGroup) holderFrame.getParent();
        // holderFrame outlives view recreation; when the view is rebuilt, the old parent still
        // holds it and must let go before it can be returned again.
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }

        return holderFrame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    // 初始化全局变量
    public void initGlobalView() {
        globalLoadingFrame = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_globalloading_fw, null);
        globalErrorFrame = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_globalerror_fw, null);
        // Overlays are added only when content exists, and in this order, so loading and error are
        // drawn over the content.
        if (holderFrame != null) {
            if (contentFrame != null) {
                holderFrame.addView(contentFrame);
                holderFrame.addView(globalLoadingFrame);
                holderFrame.addView(globalErrorFrame);
            }
        }

        // The retry button in the error overlay routes to onGlobalTryButtonClick, which subclasses
        // override to retry.
        globalViewImpl.initView(globalLoadingFrame, globalErrorFrame, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGlobalTryButtonClick();
            }
        });
    }

    /**
     * 如果是与ViewPager一起使用，调用的是setUserVisibleHint
     * 对用户是否可见
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible is updated before the callbacks, so the gotoLazyLoad in onVisible sees the new
        // value.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 可以看到并且已经初始化完毕
     *
     */
    private void gotoLazyLoad() {
        // Example: the hint turns true before onCreateView, isPrepared is still false and nothing
        // loads; onCreateView then sets isPrepared and the load runs there.
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            lazyLoad();
            mHasLoadedOnce = true;
        }
    }

    protected void onVisible() {
        gotoLazyLoad();
    }

    protected void onInvisible() {
    }

    /**
     * 数据的懒加载
     */
    protected void lazyLoad() {
    }

    /**
     * 显示内容布局
     */
    public void showContentFrame() {

        try {

            // Rebuilds the overlays if either is missing, then hides both and shows the content.
            // Any exception is printed and not rethrown, which can leave the frames partly
            // switched.
            if (globalLoadingFrame == null || globalErrorFrame == null) {
                initGlobalView();
            }
            globalViewImpl.showContent();

            globalLoadingFrame.setVisibility(View.GONE);
            globalErrorFrame.setVisibility(View.GONE);
            if (contentFrame != null) {
                contentFrame.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示全局加载布局
     */
    public void showGlobalLoadingFrame() {
        //如果globalLoadingFrame  globalErrorFrame 已经被回收，则重新创建
        if (globalLoadingFrame == null || globalErrorFrame == null) {
            initGlobalView();
        }

        // GlobalView updates its overlay first, then only the loading frame stays visible.
        globalViewImpl.showLoading();
        globalLoadingFrame.setVisibility(View.VISIBLE);
        globalErrorFrame.setVisibility(View.GONE);
        contentFrame.setVisibility(View.GONE);
    }

    /**
     * 显示全局加载错误布局
     */
    public void showGlobalErrorFrame() {
        //如果globalLoadingFrame  globalErrorFrame 已经被回收，则重新创建
        if (globalLoadingFrame == null || globalErrorFrame == null) {
            initGlobalView();
        }

        globalViewImpl.showError();
        contentFrame.setVisibility(View.GONE);
        globalLoadingFrame.setVisibility(View.GONE);
        // The error frame's click listener is replaced on each call, so the last show method
        // called decides whether a tap goes to onGlobalErrorClick or onGlobalNoDataClick.
        globalErrorFrame.setVisibility(View.VISIBLE);
        // 错误布局点击重新加载事件
        globalErrorFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGlobalErrorClick();
            }
        });
    }

    /**
     * 显示全局无数据错误布局
     *
     * @param wrong_stat
     * @param msg
     */
    public void showGlobalNoDataFrame(int wrong_stat, String msg) {
        //如果globalLoadingFrame  globalErrorFrame 已经被回收，则重新创建
        if (globalLoadingFrame == null || globalErrorFrame == null) {
            initGlobalView();
        }

        // The no-data state reuses the error frame; wrong_stat and msg are passed only to
        // GlobalView.showNoData.
        globalViewImpl.showNoData(wrong_stat, msg);

        contentFrame.setVisibility(View.GONE);
        globalLoadingFrame.setVisibility(View.GONE);
        globalErrorFrame.setVisibility(View.VISIBLE);
        // 错误布局点击重新加载事件
        globalErrorFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGlobalNoDataClick();
            }
        });
    }

    /**
     * @return 自定义全局布局
     */
    protected GlobalView getGlobalViewImpl() {
        // Override to supply another GlobalView; setContentView calls it once per layout.
        return new DefaultGlobalView(getActivity());
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Searches only the content layout, not the overlays.
        return (T) contentFrame.findViewById(id);
    }

    protected abstract void initViews();

    /**
     * Reads arguments, binds views, then loads, so initViews can use the params and reload can use
     * the views.
     */
    public void initializationData() {
        getParams();
        initViews();
        reload();
    }

    protected void getParams() {
    }

    protected void reload() {
    }

    /**
     * 全局布局错误点击事件
     */
    public void onGlobalErrorClick() {
    }

    /**
     * 全局布局重试事件
     */
    public void onGlobalTryButtonClick() {
        //统计“再试试”按钮被点击的次数
        UmengAnalytics.getInstance().sendEvent("3831BF629A894446C8B940DE85B47978",
                "\u518d\u8bd5\u8bd5");
    }

    /**
     * 全局布局无数据获取数据点击事件
     */
    public void onGlobalNoDataClick() {
    }


}
