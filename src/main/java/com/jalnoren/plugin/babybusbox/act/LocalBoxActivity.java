/*
 * Shows a grid of app icons whose content depends on the launch mode that BoxAppManager holds.
 * Mode 0 lists recommendation entries from RecommendAdManager, mode 1 installed apps from
 * enjoyList, and any other mode downloaded APKs from localApkList. Mode 3 also adds a strip of up
 * to four installed apps above that grid. The layout code in initView reads pageType, isPhonePage,
 * viewLocation and viewId, which initData must assign first. Each view is sized through
 * initNormalView with ViewLocation values doubled by scaleDp. The two adapters call back into the
 * activity's bind and click methods, which send analytics events and open, install or download
 * apps.
 */
package com.jalnoren.plugin.babybusbox.act;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnoren.ad.RecommendAdManager;
import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.app.AppPaths;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bean.LocalApkBean;
import com.jalnoren.plugin.babybusbox.ResourceIds;
import com.jalnoren.plugin.babybusbox.bean.AppBean;
import com.jalnoren.plugin.babybusbox.bean.ViewId;
import com.jalnoren.plugin.babybusbox.bean.ViewLocation;
import com.jalnoren.plugin.babybusbox.c.BoxAppManager;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.AppUtil;
import com.jalnoren.util.DeviceUtil;
import com.jalnoren.util.FileUtil;
import com.jalnoren.util.MarketLauncher;
import com.jalnoren.util.MusicPlayer;
import com.jalnoren.util.NetworkUtil;
import com.jalnoren.util.StoragePathHelper;
import com.jalnoren.util.ToastUtil;
import com.jalnoren.widgets.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener only for the back button, which initListener registers; list
 * items get their own anonymous listeners in the adapters.
 */
public class LocalBoxActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Root layout; setBoxBackground paints the box background on it.
     */
    private RelativeLayout relativeLayout;
    //返回按钮
    private ImageView backButton;

    //背景layout
    private RelativeLayout showBgLayout;
    private View topLine;
    //scroll
    private ScrollView contentScroll;

    private RelativeLayout topTitleLayout;
    private ImageView topIcon;
    private TextView topTitleText;

    private RelativeLayout bottomTitleLayout;
    private ImageView bottomIcon;
    private TextView bottomTitleText;
    private View bottomLine;

    private ImageView qiqiImage;

    //网络
    private RelativeLayout netLayout;
    private ImageView netStateIcon;

    /**
     * Launch mode copied from BoxAppManager in reportBoxInfo; 0, 1 and 2 get their own branches,
     * and every other value takes the combined path, except that the second list and bottom title
     * appear only for exactly 3.
     */
    private int pageType;

    /**
     * Mode 0 content, either null, empty, or a subList view of RecommendAdManager's welcomeAds
     * trimmed by defaultCount.
     */
    private List<DefaultDataBean> defaultData;
    /**
     * Content grid source for every mode other than 0, filled by loadAppIcons in mode 1 and by
     * loadLocalApkIcons otherwise.
     */
    private List<IconViewBean> localAppIcons;
    private RecyclerView contentRecyclerView;
    private ContentAdapter contentAdapter;
    /**
     * Second grid's data, built only when pageType is 3; enjoyCount treats null as an empty list.
     */
    private List<IconViewBean> enjoyIconViews;
    private RecyclerView enjoyRecyclerView;
    private EnjoyAdapter enjoyAdapter;
    private ViewLocation viewLocation;
    private boolean isPhonePage;
    private ViewId viewId;

    @Override
    protected View initContentView() {
        // Inflated with no parent, so the root's layout params come from whatever the base class
        // attaches it to.
        return View.inflate(this, ResourceIds.LayoutIds.act_local_box, null);
    }

    @Override
    protected void initData() {
        // Must run before any layout step because it is where pageType is assigned.
        reportBoxInfo();
        // Sets isPhonePage and creates the ViewLocation and ViewId holders; every layout method
        // below dereferences these.
        initState();
        relativeLayout = findViewById(ResourceIds.ViewIds.ly_root);
        backButton = findViewById(ResourceIds.ViewIds.iv_btn_back);
        showBgLayout = findViewById(ResourceIds.ViewIds.ly_bg_show);
        topLine = findViewById(ResourceIds.ViewIds.view_top_line);
        contentScroll = findViewById(ResourceIds.ViewIds.sv_content);
        topTitleLayout = findViewById(ResourceIds.ViewIds.ly_top_title);
        topIcon = findViewById(ResourceIds.ViewIds.iv_top);
        topTitleText = findViewById(ResourceIds.ViewIds.tv_top);

        bottomTitleLayout = findViewById(ResourceIds.ViewIds.ly_bottom_title);
        bottomIcon = findViewById(ResourceIds.ViewIds.iv_bottom);
        bottomTitleText = findViewById(ResourceIds.ViewIds.tv_bottom);
        bottomLine = findViewById(ResourceIds.ViewIds.view_bottom_line);
        qiqiImage = findViewById(ResourceIds.ViewIds.iv_qiqi);

        netLayout = findViewById(ResourceIds.ViewIds.ly_net);
        netStateIcon = findViewById(ResourceIds.ViewIds.iv_net);
    }

    @Override
    protected void initView() {
        // Shown on entry only when the current connection is not Wi-Fi.
        if (!NetworkUtil.isWifiConnected()) {
            showNonWifiToast();
        }
        // Titles are laid out before lists, so ly_bottom_title is already visible and sized when
        // setupContentList anchors the content grid below it in mode 3.
        setBoxBackground();
        layoutShowBg();
        layoutBackButton();
        layoutContent();
        layoutTitles();//包括topTitle和bottomTitle
        layoutLists();
        layoutQiqi();
        layoutNet();
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Rebinding visible rows reloads icons from disk and re-runs the bind methods, so their
        // exposure events are sent again on every resume.
        super.onResume();
        if (contentAdapter != null) {
            contentAdapter.notifyDataSetChanged();
        }

        if (enjoyAdapter != null) {
            enjoyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and frees any no-Wi-Fi hint audio that playNoWifiHint started, so it does not keep
        // playing after the page leaves the foreground.
        MusicPlayer.getInstance().release();
    }

    private void initState() {
        isPhonePage = App.get().isPhone;
        viewLocation = new ViewLocation();
        viewId = new ViewId();
    }

    private void trackSendEvent(String key, int value) {
        // The int is turned into text by concatenation, so position 3 is sent as "3".
        UmengAnalytics.getInstance()
                .sendEvent(key, value + "");
    }

    private void reportWithNetwork(String eventId, String label) {
        // Sends a leveled event whose level is the current network label from getNetworkName.
        UmengAnalytics.getInstance()
                .sendLeveledEvent(eventId, getNetworkName(), label);
    }

    private String getNetworkName() {
        // Only mobile data gets the first label; every other state, Wi-Fi included, gets the
        // second.
        if (NetworkUtil.isMobileConnected()) {
            return "数据网络";
        } else {
            return "无网络";
        }
    }

    //上报首次进入网络情况
    private void reportBoxInfo() {

        // pageType is stored here as a side effect of reporting, which is why initData calls this
        // method first.
        pageType = BoxAppManager.getInstance().launchMode;

        String networkName = "无网络";
        // Unlike getNetworkName, this uses isNetworkAvailable, so any available connection,
        // including Wi-Fi, gets the first label.
        if (NetworkUtil.isNetworkAvailable()) {
            networkName = "数据网络";
        }

        // Maps each mode to a label: 0, 1 and 2 get their own labels, and any other value, not
        // just 3, gets the combined one.
        String pageTypeName = "";
        if (pageType == 0) {
            pageTypeName = "默认页面";
        } else if (1 == pageType) {
            pageTypeName = "仅猜你喜欢";
        } else if (2 == pageType) {
            pageTypeName = "仅0流量安装";
        } else {
            pageTypeName = "猜你喜欢和0流量安装";
        }

        // Reported once per activity creation with the network label as level and the page-type
        // label as value.
        UmengAnalytics.getInstance()
                .sendLeveledEvent("9A165100D7BBF450A48BCA9BF3A2B5AD"
                        , networkName
                        , pageTypeName);
    }

    //设置盒子背景
    private void setBoxBackground() {
        DeviceUtil.setBackgroundResource(relativeLayout, viewId.BoxBg);
    }

    //showBgLayout
    private void layoutShowBg() {
        // Worked values after scaleDp: on a phone the top margin is 39+39=78, giving 156, and the
        // bottom margin is 259→518 in mode 0 or 50→100 otherwise; on a tablet they are 30→60 and
        // 25→50.
        float marginTop = 0;
        float marginBottom = 0;
        if (isPhonePage) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) showBgLayout.getLayoutParams();
            if (pageType == 0) {
                marginBottom = 259;
            } else {
                marginBottom = 50;
            }
            // Only the phone layout is centred horizontally; the tablet keeps the layout's own
            // rules plus the scaled left offset.
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            marginTop = 39;
            marginTop += 39;
        } else {
            marginTop = 30;
            marginBottom = 25;
        }
        // Half of the extra width is added before doubling; for example a base width of 300 with
        // extraWidth 40 gives (300+20)*2 = 640.
        float IvWidth = viewLocation.LyShowBgWidth + App.get().extraWidth * 0.5f;
        float IvLeft = viewLocation.LyShowBgLeft;
        initNormalView(showBgLayout, scaleDp(IvWidth)
                , 0, scaleDp(IvLeft)
                , scaleDp(marginTop)
                , 0
                , scaleDp(marginBottom));
        // The background panel is drawn at 60% opacity.
        showBgLayout.setAlpha(0.6f);
    }

    //contentScroll
    private void layoutContent() {
        float marginTop = 0;
        float marginBottom = 0;
        // Uses the same mode-dependent margins as layoutShowBg, so the scroll area lines up with
        // the panel vertically; its width, unlike the panel's, gets no extra-width share.
        if (isPhonePage) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentScroll.getLayoutParams();
            if (pageType == 0) {
                marginBottom = 259;
            } else {
                marginBottom = 50;
            }
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            marginTop = 39;
            marginTop += 39;
        } else {
            marginTop = 30;
            marginBottom = 25;
        }
        initNormalView(contentScroll, scaleDp(viewLocation.SvWidth)
                , 0
                , scaleDp(viewLocation.SvLeft)
                , scaleDp(marginTop)
                , 0
                , scaleDp(marginBottom));
        contentScroll.setFocusable(true);
        // Scrolls to a vertical offset of 20 pixels.
        contentScroll.smoothScrollTo(0, 20);
    }

    //布局标题
    private void layoutTitles() {
        layoutTopTitle();
        // The bottom title exists only in the two-list mode 3; in every other mode it keeps its
        // layout visibility.
        if (3 == pageType) {
            layoutBottomTitle();
        }
    }

    //布局topTitle
    private void layoutTopTitle() {

        initNormalView(topTitleLayout, scaleDp(viewLocation.LyTitleWidth)
                , scaleDp(viewLocation.LyTitleHeight)
                , scaleDp(viewLocation.LyTitleLeft)
                , scaleDp(viewLocation.LyTitleTop));

        int drawableId = 0;
        int stringId = 0;
        // Mode 0 gets the hot icon and text, mode 2 the not-installed pair, and every other mode,
        // 1 and 3 included, the enjoy pair; in mode 3 the bottom title then adds the not-installed
        // pair.
        if (pageType == 0) {
            drawableId = ResourceIds.MipmapIds.iv_hot;
            stringId = ResourceIds.StringIds.str_hot;
        } else if (2 == pageType) {//本地安装
            drawableId = ResourceIds.MipmapIds.iv_un_install;
            stringId = ResourceIds.StringIds.str_un_install;
        } else {
            drawableId = ResourceIds.MipmapIds.iv_enjoy;
            stringId = ResourceIds.StringIds.str_enjoy;
        }
        setIcon(topIcon, drawableId);
        setTitleText(topTitleText, stringId);
        layoutLine(topLine);
    }

    //布局bottomTitle
    private void layoutBottomTitle() {
        bottomTitleLayout.setVisibility(View.VISIBLE);
        initNormalView(bottomTitleLayout, scaleDp(viewLocation.LyTitleWidth)
                , scaleDp(viewLocation.LyTitleHeight)
                , scaleDp(viewLocation.LyTitleLeft)
                , scaleDp(viewLocation.LyBottomTitleTop));
        setIcon(bottomIcon, ResourceIds.MipmapIds.iv_un_install);
        setTitleText(bottomTitleText, ResourceIds.StringIds.str_un_install);
        layoutLine(bottomLine);
    }

    private void layoutLine(View view) {
        // Both separator lines get the same scaled arguments, 5→10 and 16→32.
        initNormalView(view, 0, scaleDp(5), scaleDp(16));
    }

    private void setIcon(ImageView view, int iconRes) {
        initNormalView(view, scaleDp(viewLocation.IvTitleWidth), 0);
        DeviceUtil.setBackgroundResource(view, iconRes);
    }

    private void setTitleText(TextView textView, int titleRes) {
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is raw pixels: screenScale times
        // TvTitleSize, not doubled by scaleDp.
        textView.setTextSize(0, App.get().screenScale * viewLocation.TvTitleSize);
        textView.setText(DeviceUtil.getString(titleRes));
        initNormalView(textView, 0, 0, scaleDp(viewLocation.TvTitleLeft));
    }

    private void layoutQiqi() {

        // On phones the mascot is shown only in mode 0; INVISIBLE keeps its space in the layout.
        if (isPhonePage == true && pageType != 0) {//隐藏
            qiqiImage.setVisibility(View.INVISIBLE);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) qiqiImage.getLayoutParams();
            // Tablets pin it to the bottom-right corner with a scaled right offset; phones pin it
            // to the bottom with a left offset that includes half the extra width via adjustLeft.
            if (!isPhonePage) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                initNormalView(qiqiImage
                        , scaleDp(viewLocation.IvQiQiWidth)
                        , scaleDp(viewLocation.IvQiQiHeight)
                        , 0
                        , 0
                        , 0
                        , scaleDp(viewLocation.IvQiQiRight));
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                initNormalView(qiqiImage
                        , scaleDp(viewLocation.IvQiQiWidth)
                        , scaleDp(viewLocation.IvQiQiHeight)
                        , adjustLeft(viewLocation.IvQiQiLeft)
                        , 0
                        , 0
                        , scaleDp(viewLocation.IvQiQiBottom));
            }
            DeviceUtil.setBackgroundResource(qiqiImage, viewId.qiqi);
        }
    }

    //布局返回按钮
    private void layoutBackButton() {
        // The back button is square, both sides being IvBackBtnSize doubled.
        float size = viewLocation.IvBackBtnSize;
        initNormalView(backButton, scaleDp(size), scaleDp(size));
        DeviceUtil.setBackgroundResource(backButton, ResourceIds.MipmapIds.jalnoren_web_back_button);
    }

    //网络
    private void layoutNet() {
        initNormalView(netLayout, scaleDp(viewLocation.IvNetBgWidth)
                , scaleDp(viewLocation.IvNetBgHeight)
                , 0
                , scaleDp(viewLocation.IvNetBgTop)
                , scaleDp(viewLocation.IvNetBgRight));

        initNormalView(netStateIcon, scaleDp(viewLocation.IvNetStateWidth), scaleDp(viewLocation.IvNetStateHeight));

        // The rules are set on the existing params and written back with setLayoutParams so the
        // view is laid out again with them.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) netLayout.getLayoutParams();
        if (isPhonePage) {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        netLayout.setLayoutParams(layoutParams);

        // On Wi-Fi both the badge and its icon are hidden; otherwise the icon is chosen from the
        // network type name, and any name other than 2G, 3G or 4G falls back to the no-Wi-Fi icon.
        if (NetworkUtil.isWifiConnected()) {
            netLayout.setVisibility(View.INVISIBLE);
            netStateIcon.setVisibility(View.INVISIBLE);
        } else {
            int stateId = viewId.stateNoWifi;
            if ("2G".equals(NetworkUtil.getNetworkTypeName())) {
                stateId = viewId.State2G;
            } else if ("3G".equals(NetworkUtil.getNetworkTypeName())) {
                stateId = viewId.State3G;
            } else if ("4G".equals(NetworkUtil.getNetworkTypeName())) {
                stateId = viewId.State4G;
            } else {
                stateId = viewId.stateNoWifi;
            }

            int stateBg = viewId.NetBg;
            DeviceUtil.setBackgroundResource(netLayout, stateBg);
            DeviceUtil.setBackgroundResource(netStateIcon, stateId);
        }


    }

    ////////////////RecyclerView/加载数据------------------

    private void layoutLists() {
        // The enjoy list is built first and only in mode 3; the content list is built in every
        // mode.
        if (3 == pageType) {
            setupEnjoyList();
        }
        setupContentList();
    }

    //配置乐不思蜀的配置
    private void setupEnjoyList() {
        enjoyIconViews = loadAppIcons();//加载已安装的应用图标
        //配置layout

        if (enjoyIconViews.size() >= 4) {
            // Caps the strip at four items; with six installed apps only the first four remain,
            // and with three all stay. subList returns a view of the list that loadAppIcons just
            // built.
            enjoyIconViews = enjoyIconViews.subList(0, 4);
        }

        enjoyRecyclerView = findViewById(ResourceIds.ViewIds.rc_enjoy);
        // Width and top are doubled by scaleDp, while the left and right values are passed
        // unscaled.
        initNormalView(enjoyRecyclerView, scaleDp(viewLocation.RvContentWidth), 0, viewLocation.RvContentLeft, scaleDp(viewLocation.RvEnjoyTop), viewLocation.RvContentLeft);


        // The grid has OneLineNum columns and reports that it cannot scroll vertically, so its
        // rows never scroll on their own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, viewLocation.OneLineNum) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        enjoyRecyclerView.setLayoutManager(gridLayoutManager);
        enjoyAdapter = new EnjoyAdapter();
        enjoyRecyclerView.setAdapter(enjoyAdapter);
    }

    //contentRecyclerView
    private void setupContentList() {
        // Must fill defaultData or localAppIcons before the adapter is attached, because
        // getItemCount reads them through contentCount.
        loadContentData();//加载content数据
        //配置layout
        contentRecyclerView = findViewById(ResourceIds.ViewIds.rc_content);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentRecyclerView.getLayoutParams();
        float top = 0;
        if (3 == pageType) {
            top = viewLocation.RvContentTopWith2Data;
            // In mode 3 the grid is placed below the bottom title and uses the two-list top
            // offset; other modes use the single-list offset with no BELOW rule.
            layoutParams.addRule(RelativeLayout.BELOW, ResourceIds.ViewIds.ly_bottom_title);
        } else {
            top = viewLocation.RvContentTopWith1Data;
        }

        initNormalView(contentRecyclerView, scaleDp(viewLocation.RvContentWidth), 0, viewLocation.RvContentLeft, scaleDp(top), viewLocation.RvContentLeft);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, viewLocation.OneLineNum) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        contentRecyclerView.setLayoutManager(gridLayoutManager);
        contentAdapter = new ContentAdapter();
        contentRecyclerView.setAdapter(contentAdapter);
    }


    /**
     * Plays the no-Wi-Fi hint audio through the shared MusicPlayer, which onPause releases.
     */
    public void playNoWifiHint() {
        AppLog.errorTagged("巴士车盒子 = ", "播放音频");
        MusicPlayer.getInstance().play(ResourceIds.MiscIds.no_wifi_qiqi);
    }

    private void showNoWifiToast() {
        String toastText = "WiFi未连接，请检查网络设置";
        ToastUtil.showToastOnUiThread(toastText);
    }

    private void showNonWifiToast() {
        String toastText = "您现在进入非WiFi环境";
        ToastUtil.showToastOnUiThread(toastText);
    }

    // 按页面类型加载content数据
    private void loadContentData() {
        // Mode 2 and every mode above it take the downloaded-APK branch; only mode 1 lists
        // installed apps here.
        if (pageType == 0) {//盒子默认页面
            loadDefaultData();
        } else if (1 == pageType) {//仅猜你喜欢
            localAppIcons = loadAppIcons();
        } else {//只有0流量安装和(0流量安装+猜你喜欢)
            loadLocalApkIcons();
        }
    }

    private void loadDefaultData() {
        defaultData = RecommendAdManager.getInstance().welcomeAds;

        // A null or empty list is left as it is, so contentCount and bindContentItem must handle
        // both.
        if (defaultData != null && defaultData.size() > 0) {
            // For example, 10 welcome ads with DefaultSize 8 keep the first 8, and 5 ads keep all
            // 5.
            defaultData = defaultData.subList(0, defaultCount());
        }
    }

    //加载已安装应用
    private List<IconViewBean> loadAppIcons() {
        // Builds a new list on each call, so the enjoy strip and the mode-1 grid never share an
        // instance; the icon path is iconDir/<appKey>.png, for example
        // iconDir/com.example.app.png.
        List<AppBean> enjoyList = BoxAppManager.getInstance().enjoyList;
        List<IconViewBean> iconViews = new ArrayList<>();
        IconViewBean iconView = null;
        for (AppBean bean : enjoyList) {
            iconView = new IconViewBean();
            iconView.setAppKey(bean.getAppKey());
            iconView.setIconPath(AppPaths.iconDir + "/" + bean.getAppKey() + ".png");
            iconViews.add(iconView);
        }
        return iconViews;
    }

    //加载已下载未安装应用
    private void loadLocalApkIcons() {
        // Writes straight into localAppIcons, using the same iconDir/<appKey>.png naming for the
        // icon file.
        List<LocalApkBean> localApkList = BoxAppManager.getInstance().localApkList;
        localAppIcons = new ArrayList<>();
        IconViewBean iconView = null;
        for (LocalApkBean bean : localApkList) {
            iconView = new IconViewBean();
            iconView.setAppKey(bean.getAppKey());
            iconView.setIconPath(AppPaths.iconDir + "/" + bean.getAppKey() + ".png");
            localAppIcons.add(iconView);
        }
    }

    //尺寸放大两倍
    private float scaleDp(float f) {
        // Every ViewLocation value is doubled here; for example 16 becomes 32.
        return 2 * f;
    }

    //适配
    private float adjustLeft(float f) {
        // On phones half the extra width is added before doubling: 10 with extraWidth 40 gives
        // (10+20)*2 = 60, and on a tablet the result is 20.
        if (isPhonePage) {
            f += App.get().extraWidth * 0.5f;
        }
        return scaleDp(f);
    }

    private float adjustRight(float f) {
        // The mirror of adjustLeft for tablets: half the extra height is added before doubling; on
        // phones the value is only doubled.
        if (!isPhonePage) {
            f += App.get().extraHeight * 0.5f;
        }

        return scaleDp(f);
    }

    private int defaultCount() {
        // Clamps to the range 0 to DefaultSize; a null list gives 0.
        int count = 0;
        if (defaultData == null) {
            count = 0;
        } else if (defaultData.size() >= viewLocation.DefaultSize) {
            count = viewLocation.DefaultSize;
        } else {
            count = defaultData.size();
        }

        return count;
    }

    private void exitPage() {
        // Both the back button and the system back key end here, so both leave with the same fade
        // animation.
        finish();
        overridePendingTransition(ResourceIds.AnimIds.fade_in, ResourceIds.AnimIds.fade_out);
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            exitPage();
        }
    }

    //打开已下载应用
    private void openLocalApk(String packageName, int i) {

        // Positions in analytics are 1-based: item 0 is reported as position 1, and with no mobile
        // data the recorded value reads 31|无网络|1|<package>.
        int position = i + 1;
        //判断是否安装或者apk文件不存在
        String apkPath = StoragePathHelper.getApkPath(packageName);
        // An existing, valid APK records an app event under code 31 with the network,
        // position and package, and is then installed. The installed-app check runs only when
        // the file is missing or invalid.
        if (FileUtil.pathExists(apkPath) && AppUtil.isApkValid(apkPath)) {//1.apk包存在且合法
            String networkName = getNetworkName();
            String value = "31|" + networkName + "|" + position + "|" + packageName;
            AppUtil.recordAppEvent(packageName, value);
            AppUtil.installApk(packageName);
        } else if (AppUtil.isAppInstalled(packageName)) {
            AppUtil.openApp(packageName, false);
        } else {
            // Reached when the APK is missing or invalid and the app is not installed either.
            ToastUtil.showToastOnUiThread("该文件已被删除,请重新下载");
        }
    }

    //打开已安装应用
    private void launchInstalledApp(String packageName) {
        // Checks installation first so a removed app shows a toast instead of a failed launch.
        if (AppUtil.isAppInstalled(packageName)) {
            AppUtil.openApp(packageName, false);
        } else {
            ToastUtil.showToastOnUiThread("该产品已被卸载,请重新安装");
        }

    }

    //contentRecyclerView-----
    private void handleContentClick(int i) {
        // Mode 0 ignores clicks when there is no data, otherwise opens the entry and sends a
        // click-labelled event keyed by its app key; mode 1 launches the installed app, and every
        // other mode goes through openLocalApk. Modes other than 0 then report through
        // reportItemShow.
        if (pageType == 0) {
            if (defaultData == null || defaultData.size() == 0) {
                return;
            }
            DefaultDataBean icon = defaultData.get(i);
            openDefaultItem(icon);
            //上报
            String label = icon.getAppKey();
            UmengAnalytics.getInstance()
                    .sendLeveledEvent("AE5AADA5FCE16CA0FCD3C1CD76BC2A31"
                            , "点击"
                            , label);

        } else if (1 == pageType) {

            IconViewBean iconView = localAppIcons.get(i);
            String packageName = iconView.getAppKey();
            launchInstalledApp(packageName);

            reportItemShow(packageName, i);
        } else {//0流量安装

            IconViewBean iconView = localAppIcons.get(i);
            String packageName = iconView.getAppKey();
            openLocalApk(packageName, i);

            reportItemShow(packageName, i);
        }
    }

    //上报
    private void reportItemClick(String packageName, int i) {
        // Called from bindContentItem on each bind: in mode 1 it forwards to reportAppShow,
        // otherwise it sends a network-leveled event with the package and a plain event with the
        // 1-based position.
        int position = i + 1;
        if (1 == pageType) {
            reportAppShow(packageName, i);
        } else {
            String label = packageName;
            String key = "0D90F90A1591B7593828BDA316F72D2D";
            reportWithNetwork(key, label);
            String eventId = "BDBE4813DF331CC3BB979CD52449EFA5";
            int value = position;
            trackSendEvent(eventId, value);

        }
    }

    //上报
    private void reportItemShow(String packageName, int i) {
        // Called from handleContentClick: in mode 1 it forwards to reportAppClick, otherwise it
        // sends the same pair of event kinds as reportItemClick under different ids.
        int position = i + 1;
        if (1 == pageType) {
            reportAppClick(packageName, i);
        } else {
            String key = "DC3C79FBB15314CD077E4A0E818485BC";
            String label = packageName;
            reportWithNetwork(key, label);
            String eventId = "DB511684BAC190C5D271AB3E499B3875";
            int value = position;
            trackSendEvent(eventId, value);
        }
    }

    private void reportAppClick(String packageName, int i) {
        // Sends a network-leveled event with the package, then one with the 1-based position; i =
        // 2 is sent as "3".
        String umkey = "BFA51451C823A681F5E9B28A706D9A6E";
        String label = packageName;
        reportWithNetwork(umkey, label);
        String eventId = "9D19B80342B1C72DD820EBE90927EB14";
        int value = i + 1;
        trackSendEvent(eventId, value);
    }

    private void reportAppShow(String packageName, int i) {
        // Same shape as reportAppClick with different event ids; bindEnjoyItem and, in mode 1,
        // reportItemClick call it on each bind.
        String umkey = "27B802A06C7024BB021373559E800EF0";
        String label = packageName;
        reportWithNetwork(umkey, label);
        String eventId = "47DF5177FC9DFE0249FD9AD6C50A2D44";
        int value = i + 1;
        trackSendEvent(eventId, value);
    }

    //enjoyRecyclerView----
    private void handleEnjoyClick(int i) {
        // The index comes from the click listener set at bind time and is looked up in the capped
        // list of up to four items.
        IconViewBean iconViewBean = enjoyIconViews.get(i);
        String packageName = iconViewBean.getAppKey();
        launchInstalledApp(packageName);

        reportAppClick(packageName, i);
    }


    //打开默认应用
    private void openDefaultItem(DefaultDataBean icon) {
        String key = icon.getAppKey();
        // Tries each step in order: open if installed, install if already downloaded, start a
        // download only on Wi-Fi, and otherwise play the audio hint and show the not-connected
        // toast.
        if (AppUtil.isAppInstalled(key)) {//打开
            AppUtil.openApp(key, false);
        } else { // 未安装
            if (AppUtil.isApkDownloaded(key)) {
                AppUtil.installApk(key);
            } else { // 未下载(判断wifi情况)
                if (NetworkUtil.isWifiConnected()) {
                    // Passes the entry's open URL, key and app name, plus the literal tag "adInfo"
                    // and 1, to the market download.
                    MarketLauncher.startDownload(icon.getOpenUrl(), key, icon.getAppName(), "adInfo", 1);

                    AppLog.errorTagged("巴士车盒子 = ", "openlink");
                } else { //非wifi，播放提示
                    playNoWifiHint();
                    showNoWifiToast();
                }
            }
        }
    }

    //content数量
    private int contentCount() {
        // Null-safe in both branches, so getItemCount returns 0 before any data is loaded.
        int count = 0;
        if (pageType == 0) {
            count = defaultData != null ? defaultData.size() : 0;
        } else {
            count = localAppIcons != null ? localAppIcons.size() : 0;
        }
        return count;
    }

    //绑定content数据
    private void bindContentItem(ImageView iv, int position) {
        // Each bind decodes the icon from its file path again, since IconViewBean's cached
        // drawable is not used here.
        if (pageType == 0) {
            if (defaultData == null || defaultData.size() == 0) {
                return;
            }
            DefaultDataBean icon = defaultData.get(position);
            Drawable drawable = DeviceUtil.loadDrawableFromPath(icon.getImage());
            DeviceUtil.setViewBackground(iv, drawable);

            //上报
            String label = icon.getAppKey();
            // An exposure-labelled event goes out on every bind, so scrolling back to a row or
            // notifyDataSetChanged in onResume repeats it.
            UmengAnalytics.getInstance()
                    .sendLeveledEvent("AE5AADA5FCE16CA0FCD3C1CD76BC2A31"
                            , "曝光"
                            , label);

        } else {
            IconViewBean iconViewBean = localAppIcons.get(position);
            DeviceUtil.setViewBackground(iv, DeviceUtil.loadDrawableFromPath(iconViewBean.getIconPath()));

            // Despite its name, reportItemClick fires here on bind, once per binding of the row.
            reportItemClick(iconViewBean.getAppKey(), position);
        }
    }


    //绑定enjoy数据
    private void bindEnjoyItem(ImageView iconView, int position) {
        IconViewBean iconViewBean = enjoyIconViews.get(position);
        // Loads the icon file and then sends the enjoy exposure events for the 1-based position on
        // each bind.
        DeviceUtil.setViewBackground(iconView, DeviceUtil.loadDrawableFromPath(iconViewBean.getIconPath()));

        reportAppShow(iconViewBean.getAppKey(), position);
    }

    private int enjoyCount() {
        return enjoyIconViews == null ? 0 : enjoyIconViews.size();
    }

    //适配器
    //enjoy适配器--------------------------//
    private class EnjoyAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createEnjoyHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            // The cast always holds because createEnjoyHolder is the only factory and always
            // returns EnjoyIconHolder.
            onBindViewHolder((EnjoyIconHolder) holder, i);
        }

        public EnjoyIconHolder createEnjoyHolder(ViewGroup viewGroup, int i) {
            // Inflated with the application context and no parent view, so the item's root layout
            // params are left to the RecyclerView.
            View view = View.inflate(App.get(), ResourceIds.LayoutIds.item_view, null);
            return new EnjoyIconHolder(view);
        }

        /**
         * The listener captures the position at bind time and is replaced on each rebind, so
         * clicks use the position from the latest bind.
         */
        public void onBindViewHolder(EnjoyIconHolder enjoyIconHolder, final int i) {

            //绑定数据
            bindEnjoyItem(enjoyIconHolder.iconView, i);

            enjoyIconHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleEnjoyClick(i);
                }
            });
        }

        @Override
        public int getItemCount() {
            return enjoyCount();
        }
    }


    //------------------content适配器
    private class ContentAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createContentHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            onBindViewHolder((ContentIconHolder) holder, i);
        }

        public ContentIconHolder createContentHolder(ViewGroup viewGroup, int i) {
            View view = View.inflate(App.get(), ResourceIds.LayoutIds.item_view, null);
            AppLog.errorTagged("巴士车盒子 = ", "onCreateViewHolder");
            return new ContentIconHolder(view);
        }

        public void onBindViewHolder(ContentIconHolder contentIconHolder, final int i) {
            // Logs each bind at error level with the position appended.
            AppLog.errorTagged("巴士车盒子 = ", "onBindViewHolder +" + i);
            bindContentItem(contentIconHolder.iconView, i);

            contentIconHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleContentClick(i);
                }
            });
        }

        @Override
        public int getItemCount() {
            return contentCount();
        }
    }

    //ContentIconHolder
    class ContentIconHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        /**
         * Shadows ViewHolder.itemView, but it is assigned the same view passed to super.
         */
        private View itemView;

        public ContentIconHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iconView = itemView.findViewById(ResourceIds.ViewIds.iv_icon);
            initNormalView(iconView, scaleDp(viewLocation.IvIconSize), scaleDp(viewLocation.IvIconSize), viewLocation.IvIconLeft, 0, viewLocation.IvIconLeft, scaleDp(viewLocation.IvIconBottom));
        }
    }

    //EnjoyIconHolder
    class EnjoyIconHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private View itemView;

        public EnjoyIconHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iconView = itemView.findViewById(ResourceIds.ViewIds.iv_icon);
            initNormalView(iconView, scaleDp(viewLocation.IvIconSize), scaleDp(viewLocation.IvIconSize), viewLocation.IvIconLeft, 0, viewLocation.IvIconLeft, scaleDp(viewLocation.IvIconEnjoyBottom));
        }
    }

    //图标数据封装类
    class IconViewBean {
        private String appKey;
        private String iconPath;
        private String assetsPath;
        private Drawable drawable;
        private int type;
        private String appName;
        private String openUrl;
        private ApplicationInfo info;

        public String getIconPath() {
            return iconPath;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getAssetsPath() {
            return assetsPath;
        }

        public void setAssetsPath(String assetsPath) {
            this.assetsPath = assetsPath;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getOpenUrl() {
            return openUrl;
        }

        public void setOpenUrl(String openUrl) {
            this.openUrl = openUrl;
        }

        public ApplicationInfo getInfo() {
            return info;
        }

        public void setInfo(ApplicationInfo info) {
            this.info = info;
        }
    }
}
