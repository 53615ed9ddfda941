/*
 * Shows a pull-to-refresh list of activity items fetched through BoonPresenter, with
 * server-supplied inline ads spliced in by position, an optional banner header, and a popup after
 * loading. showResultSuccess replaces the list, inserts inline ads and remembers the first popup
 * ad, or else loads a media ad from the ad bridge. It then refreshes the wrapper adapter and calls
 * showPop. showPop waits until the host ParentCenterActivity reports this tab as current, then
 * shows either the guide popup or the ad dialog; dismissing the guide chains into showAdPop. An
 * EventBus subscription marks played items, and a failed load shows the error frame only when
 * nothing is cached.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.plugin.parentcenter.ResourceIds.IdResources;
import com.jalnoren.plugin.parentcenter.ResourceIds.LayoutResources;
import com.jalnoren.plugin.parentcenter.adapter.ActivityBoonAdapter;
import com.jalnoren.plugin.parentcenter.api.RestSyncManager;
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.bean.AdMediaBean;
import com.jalnoren.plugin.parentcenter.base.BaseFragment;
import com.jalnoren.plugin.parentcenter.dialog.AdImageDialog;
import com.jalnoren.plugin.parentcenter.dialog.AdMediaDialog;
import com.jalnoren.plugin.parentcenter.dialog.AdVideoDialog;
import com.jalnoren.plugin.parentcenter.dialog.GuidePopup;
import com.jalnoren.plugin.parentcenter.event.ActivityClickEvent;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.plugin.parentcenter.ui.presenter.BoonPresenter;
import com.jalnoren.plugin.parentcenter.ui.view.BoonView;
import com.jalnoren.plugin.parentcenter.util.JsonUtil;
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils;
import com.jalnoren.plugin.parentcenter.widget.HeaderAndFooterWrapper;
import com.jalnoren.plugin.parentcenter.widget.RefreshHeaderView;
import com.jalnoren.pluginbridge.PayBridge;
import com.jalnoren.pluginbridge.PluginJalnorenAdBridge;
import com.jalnoren.util.AdKeyUtil;
import com.jalnoren.util.SharedPrefs;
import com.jalnoren.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BoonFragment extends BaseFragment<BoonView, BoonPresenter> implements BoonView {
    private RecyclerView rv_list;
    private TwinklingRefreshLayout refresh;
    /**
     * Backing data for ActivityBoonAdapter. Adapter positions are this list's indexes plus the
     * wrapper's header count.
     */
    private List<ActivityBoonBean> list = new ArrayList<>();
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * Assigned only in showAdPop and never cleared, so at most one popup ad dialog is shown per
     * fragment instance.
     */
    private Dialog dialog;
    private boolean isgetAD = false;
    /**
     * Stays true until the first successful load, so the exposure analytics there are sent once
     * per fragment instance rather than on every refresh.
     */
    private boolean isFirst = true;
    /**
     * First popup-type ad seen. It is only set while null and nothing resets it, so later loads
     * keep the first one.
     */
    private AdBean adBean;
    private AdMediaBean adMediaBean;
    private GuidePopup guidePopuWindow;
    /**
     * Created with the fragment and used by showPop to poll which tab the host currently shows.
     */
    private Handler handler = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.fragment_recyclerview);

        initializationData();
    }

    @Override
    public BoonPresenter initPresenter() {
        return new BoonPresenter(this);
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy; onEventMainThread only receives events
        // while registered.
        EventBus.getDefault().register(this);
        //ViewByID中添加要用的View
        rv_list = (RecyclerView) findView(IdResources.rv_list);
        refresh = (TwinklingRefreshLayout) findView(IdResources.refresh);

        //recyclerview初始化
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));

        //刷新初始化
        refresh.setHeaderView(new RefreshHeaderView(getActivity()));
        refresh.setEnableRefresh(true);
        // Only pull-down refresh is enabled. Every load replaces the whole list, so there is no
        // paging.
        refresh.setEnableLoadmore(false);

        //初始化头部轮廓
        initHeaderAndFooter();
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Being offline only triggers a toast; the request is still issued either way.
                if (!ParentCenterUtils.isNetworkConnected(getActivity())) {
                    ToastUtil.showToastOnUiThread("当前网络不可用");
                }
                presenter.getActivityBoon();
            }
        });


    }

    private void initHeaderAndFooter() {
        ActivityBoonAdapter adapter = new ActivityBoonAdapter(getActivity(), list);
        headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        // The banner header is added only when PayBridge.shouldSkipPush() is true. When present,
        // it shifts every list item's adapter position by one.
        if (PayBridge.shouldSkipPush()) {
            View head = LayoutInflater.from(getActivity()).inflate(LayoutResources.view_ad, rv_list, false);
            ImageView iv_ad = (ImageView) head.findViewById(IdResources.iv_ad);
            iv_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengAnalytics.getInstance().sendEvent("2E2B6185599C53B3AB0A18BE65972E3A", "点击");
                    PayBridge.showPayActivity("家长中心导量");
                }
            });
            headerAndFooterWrapper.addHeaderView(head);
        }

        // The wrapper, not the inner adapter, is attached, so every refresh must go through
        // headerAndFooterWrapper.
        rv_list.setAdapter(headerAndFooterWrapper);
    }

    @Override
    protected void reload() {
        super.reload();
        // Shows the full-screen loading frame before fetching. The result arrives in
        // showResultSuccess or showResultFail.
        showGlobalLoadingFrame();
        getActivityList();
    }

    private void getActivityList() {
        presenter.getActivityBoon();
    }

    @Override
    public void onGlobalTryButtonClick() {
        super.onGlobalTryButtonClick();
        reload();
    }


    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onGlobalNoDataClick() {
    }

    @Override
    public void onBtuClick() {
        super.onBtuClick();
        if (ParentCenterUtils.isNetworkConnected(getActivity())) {
            // Reloads only when online and the error frame is visible, so the button does nothing
            // while content is shown.
            if (globalErrorFrame.getVisibility() == View.VISIBLE) {
                reload();
            }
        }
    }

    @Override
    public void showLoding() {
        showGlobalLoadingFrame();
    }

    @Override
    public void showResultSuccess(List<ActivityBoonBean> result, List<AdBean> adlist) {
        // The list is replaced wholesale, which also drops the inline ads of the previous load
        // before new ones are inserted.
        list.clear();
        list.addAll(result);
        if (isFirst) {
            isFirst = false;
            if (PayBridge.shouldSkipPush()) {
                UmengAnalytics.getInstance().sendEvent("2E2B6185599C53B3AB0A18BE65972E3A", "曝光");
            }
            // Two events per item are sent, but only for the items of the first successful result.
            for (ActivityBoonBean bean : result) {
                UmengAnalytics.getInstance().sendEvent("57c5a9ecc1f746b39fcc148c07d45a0e", bean.getId());
                UmengAnalytics.getInstance().sendEvent("FD0E8C46C042542DE9E6ADDB7EE61C89", bean.getId());
            }
        }

        //插入广告
        if (adlist != null && adlist.size() > 0) {
            for (AdBean bean : adlist) {
                // Only ads of type 2 or 4 are used, and each one has its exposure recorded.
                // ad_type 1 inserts an inline row and ad_type 2 offers a popup; any other ad_type
                // is only recorded.
                if ("2".equals(bean.getType()) || "4".equals(bean.getType())) {
                    RestSyncManager.recordAdExposure(bean.getAd_id());
                    if ("1".equals(bean.getAd_type())) {
                        int position = 0;
                        try {
                            // Position is 1-based against the list as built so far. With 5 items,
                            // position 3 inserts at index 2 and position 5 at index 4. Position 6
                            // fails the size check, so the ad is appended without the insertion
                            // analytics.
                            position = Integer.parseInt(bean.getPosition());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // The ad is copied into an ActivityBoonBean so the same adapter can render
                        // it alongside ordinary items.
                        ActivityBoonBean ad = new ActivityBoonBean();
                        ad.setId(bean.getAd_id());
                        ad.setType(bean.getType());
                        ad.setBegin_date(bean.getBegin_date());
                        ad.setEnd_date(bean.getEnd_date());
                        ad.setTitle(bean.getTitle());
                        ad.setImg(bean.getImg());
                        ad.setUrl(bean.getUrl());
                        ad.setVideo_time(bean.getVideo_time());
                        ad.setAd_type(bean.getAd_type());
                        ad.setVideo_type(bean.getVideo_type());
                        try {
                            if (position <= list.size()) {
                                if ("2".equals(ad.getType())) {
                                    UmengAnalytics.getInstance().sendLeveledEvent("97058BFC46DEF3C74EF1B226DD65D131", "web链接", bean.getAd_id());
                                    UmengAnalytics.getInstance().sendLeveledEvent("E360DB7709456DE52313529E27A61BC2", "web链接", bean.getAd_id());
                                } else if ("4".equals(ad.getType())) {
                                    UmengAnalytics.getInstance().sendLeveledEvent("97058BFC46DEF3C74EF1B226DD65D131", "视频链接", bean.getAd_id());
                                    UmengAnalytics.getInstance().sendLeveledEvent("E360DB7709456DE52313529E27A61BC2", "视频链接", bean.getAd_id());
                                }
                                list.add(position - 1, ad);
                            } else {
                                list.add(ad);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("2".equals(bean.getAd_type())) {//弹窗
                        if (adBean == null) {
                            adBean = bean;
                        }
                    }
                }
            }
        }
        // The media ad from PluginJalnorenAdBridge is only a fallback for when no server popup ad
        // exists.
        if (adBean == null) {
            adMediaBean = JsonUtil.fromJson(PluginJalnorenAdBridge.getAdData(3),
                    new TypeToken<AdMediaBean>() {
                    }.getType());
        }
        // Refreshes through the wrapper so the header and the list repaint together.
        headerAndFooterWrapper.refreshAll();
        showContentFrame();
        // Ends the pull-to-refresh animation 700 ms later, whereas showResultFail waits 1000 ms.
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.finishRefreshing();
            }
        }, 700);
        // Called after every successful load, but the dialog check in showAdPop still limits the
        // popup ad to one appearance.
        showPop();
    }

    private void showPop() {
        if (getActivity() != null) {
            // Waits 300 ms, then re-posts itself every 100 ms until isBoonFragment() is true, and
            // stops if the fragment loses its activity. The guide is shown when its flag is set
            // and no guide popup exists yet; otherwise showAdPop runs.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        // The host must be ParentCenterActivity for this cast to succeed.
                        if (((ParentCenterActivity) getActivity()).isBoonFragment()) {
                            if (ParentCenterUtils.isShowGuide() && guidePopuWindow == null) {//引导图
                                showGuidePopupWindow();
                            } else {//弹窗广告
                                showAdPop();
                            }
                        } else {
                            handler.postDelayed(this, 100);
                        }
                    }
                }
            }, 300);


        }
    }

    private void showAdPop() {
        if (getActivity() != null) {
            // Server popup ads take priority. Type 2 opens an image dialog and type 4 a video
            // dialog, each after logging an event; other types show nothing. The guide must not be
            // showing and no dialog may exist yet.
            if (adBean != null) {
                if (guidePopuWindow == null || !guidePopuWindow.isShowing()) {
                    if (dialog == null) {
                        if (((ParentCenterActivity) getActivity()).isBoonFragment()) {
                            if ("2".equals(adBean.getType())) {
                                UmengAnalytics.getInstance().sendLeveledEvent("07A76ABB2EA284EC7E3ABFD4054DE139", "web链接", adBean.getAd_id());
                                dialog = new AdImageDialog(getActivity(), adBean);
                                dialog.show();
                            } else if ("4".equals(adBean.getType())) {
                                UmengAnalytics.getInstance().sendLeveledEvent("07A76ABB2EA284EC7E3ABFD4054DE139", "视频链接", adBean.getAd_id());
                                dialog = new AdVideoDialog(getActivity(), adBean);
                                dialog.show();
                            }
                        }
                    }
                }
            } else {
                // The bridge media ad is shown only when no server popup ad exists and stateOpen()
                // allows it, under the same guide, dialog and current-tab checks.
                if (adMediaBean != null) {
                    if (stateOpen()) {
                        if (guidePopuWindow == null || !guidePopuWindow.isShowing()) {
                            if (dialog == null) {
                                if (((ParentCenterActivity) getActivity()).isBoonFragment()) {
                                    dialog = new AdMediaDialog(getActivity(), adMediaBean);
                                    dialog.show();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private boolean stateOpen() {
        // True only for the exact string "1"; a null or any other value disables the media popup.
        return "1".equals(SharedPrefs.getString("infix_state", AdKeyUtil.getKey()));
    }

    /**
     * Invoked by EventBus on the main thread. Every item whose id matches gets playtype 1 and is
     * redrawn at its adapter position, which includes the header count; for example, index 2 with
     * one header refreshes position 3.
     */
    public void onEventMainThread(ActivityClickEvent event) {
        for (int i = 0, size = list.size(); i < size; i++) {
            if (event.id.equals(list.get(i).getId())) {
                list.get(i).setPlaytype(1);
                headerAndFooterWrapper.refreshItem(headerAndFooterWrapper.getHeaderCount() + i);
            }
        }
    }

    @Override
    public void showResultFail(String msg) {
        // Ends the refresh animation after 1000 ms, and a failure event is logged on every failed
        // load.
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.finishRefreshing();
            }
        }, 1000);
        UmengAnalytics.getInstance().sendEvent("28A3DD6964FBDB6E72142B3723C31D60");
        // With no items the global error frame appears, and onGlobalTryButtonClick or onBtuClick
        // lead back to reload. Otherwise the earlier list stays visible.
        if (list.size() == 0) {
            showGlobalErrorFrame();
        } else {
            showContentFrame();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Ad statistics are reported when the fragment is destroyed, right after unregistering
        // from EventBus.
        RestSyncManager.reportAdStats();
    }

    private void showGuidePopupWindow() {

        // Resets the window alpha to fully opaque before showing the guide centred over the decor
        // view.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1.0f;
        getActivity().getWindow().setAttributes(lp);
        guidePopuWindow = new GuidePopup(getActivity());
        /* 设置弹出窗口特征 */

        guidePopuWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        guidePopuWindow.update();
        // Dismissing the guide clears the guide flag so showPop will not show it again. It then
        // goes straight to showAdPop, so the popup ad follows the guide.
        guidePopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ParentCenterUtils.setShowGuide(false);
                showAdPop();
            }
        });
    }
}
