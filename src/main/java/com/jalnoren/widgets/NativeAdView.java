/*
 * Full-screen native ad overlay. It inflates a fixed layout, then sizes its frame, close button,
 * frame ad image and content area from App's screen size, using portrait or landscape proportions.
 * Closing notifies the listener and hides the view. Callers fill the ad through the content
 * getters and can swap the frame and ad images. The static fields are shared by all instances and
 * publicly writable.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.callback.CompleteListener;
import com.jalnoren.pluginbase.R;
import com.jalnoren.util.AppUtil;

import java.io.IOException;

/**
 * 描述：原生广告
 * <br>
 * <br> ViewGroup
 */
public class NativeAdView extends RelativeLayout {

    /**
     * Values for setAdType; the field's default of 0 equals TYPE_NORMAL.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_VERTICAL = 1;
    public static final int TYPE_FULLSCREEN = 2;

    /**
     * 原生广告的缩放比例
     */
    public static float SCALE_RATIO = 0.85f;
    /**
     * 原始设计尺寸
     */
    public static int DESIGN_HEIGHT = 960;
    public static int DESIGN_WIDTH = 640;

    /**
     * 广告的展示次数
     */
    public static int sDisplayCount = 0;
    /**
     * 广告的点击次数
     */
    public static int sClickCount = 0;

    public static float sScaleX = 0, sScaleY = 0, sOffset = 0;


    private Context context;

    /**
     * 内置广告的边框图标
     */
    private ImageView frameAdView;
    /**
     * 内置广告的边框
     */
    private RelativeLayout frameLayout;
    /**
     * 内置广告的关闭按钮
     */
    private Button closeButton;
    /**
     * 内置广告的遮罩
     */
    private ImageView bottomAdView;
    /**
     * 内置广告的内容
     */
    private RelativeLayout contentContainer;
    private ImageView contentImage;
    /**
     * 内置广告的占位按钮
     */
    private Button contentButton;
    /**
     * Must be set through setOnAdListener before the close button can be tapped, because both
     * click handlers call it without a null check.
     */
    private CompleteListener adListener;

    /**
     * 广告页面的类型，默认0
     */
    private int adType;
    /**
     * 占位的view
     */
    private View placeholderView;

    public NativeAdView(Context context) {
        super(context);
        initLayout(context, null, -1);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs, -1);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context, attrs, defStyle);
    }

    /**
     * Chooses vertical proportions when App reports portrait and landscape proportions otherwise.
     * Both branches assign every view that the setters and getters use.
     */
    private void initLayout(Context context, Object attrs, int defStyle) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.bb_bbad_native_view, this);
        if (App.getInstance().isPortrait) {
            layoutVertical();
        } else {
            layoutNormal();
        }
        // A clickable view consumes touches, so taps on the overlay never reach the views
        // underneath it.
        setClickable(true);
    }

    private void layoutNormal() {
        int screenWidth = App.getInstance().screenWidth;
        int screenHeight = App.getInstance().screenHeight;

        //背景
        frameLayout = (RelativeLayout) findViewById(R.id.bb_bbad_native_frame);
        frameLayout.setBackgroundResource(R.Drawable2.native_ad_frame);
        // The frame is 9/10 of screen height at a 3:2 width-to-height ratio, centered. On a
        // 1920x1080 screen it is 1458x972, with horizontalGap 231 and verticalGap 54.
        int frameHeight = screenHeight * 9 / 10;
        int frameWidth = frameHeight * 3 / 2;
        int horizontalGap = (screenWidth - frameWidth) / 2;
        int verticalGap = screenHeight / 20;
        RelativeLayout.LayoutParams frameParame = new RelativeLayout.LayoutParams(frameWidth, frameHeight);
        frameParame.addRule(RelativeLayout.CENTER_HORIZONTAL);
        frameParame.setMargins(0, verticalGap, 0, verticalGap);
        frameLayout.setLayoutParams(frameParame);

        //关闭按钮
        closeButton = (Button) findViewById(R.id.bb_bbad_native_close_btn);
        // The close button is a square 1/7 of the frame height, placed 1/9 of the screen height
        // down and horizontalGap in from the right. At 1920x1080 that is 138 px, 120 down and 231
        // in.
        int closeButtonSize = frameHeight / 7;
        int topGap = screenHeight / 9;
        int rightGap = horizontalGap;
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButtonParams.setMargins(0, topGap, rightGap, 0);
        closeButton.setLayoutParams(closeButtonParams);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adListener.onComplete();
                hide();
            }
        });

        //广告背景图
        frameAdView = (ImageView) findViewById(R.id.bb_bbad_native_frame_ad);
        // The frame ad image keeps a 134:231 width-to-height ratio at 1/3 of the frame height. At
        // 1920x1080 it is 187x324, inset 21 from the left and 32 from the top.
        int frameAdHeight = frameHeight / 3;
        int frameAdWeidth = frameAdHeight * 134 / 231;
        int frameAdTopGap = frameAdHeight / 10;
        int frameAdLeftGap = frameAdHeight / 15;
        RelativeLayout.LayoutParams frameAdParams = new RelativeLayout.LayoutParams(frameAdWeidth, frameAdHeight);
        frameAdParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        frameAdParams.setMargins(frameAdLeftGap, frameAdTopGap, 0, 0);
        frameAdView.setLayoutParams(frameAdParams);

        //内置广告内容
        contentContainer = (RelativeLayout) findViewById(R.id.bb_bbad_native_content);
        // Content keeps a 94:55 ratio at 158/208 of the frame height, and is centered on the
        // screen, then shifted left by 1/110 of its width. At 1920x1080 it is 1261x738, at top 243
        // and left 329 - 11 = 318.
        int contentHeight = frameHeight * 158 / 208;
        int contentWeidth = contentHeight * 94 / 55;
        int contentTopGap = screenHeight * 90 / 400;
        int contentLefGap = (screenWidth - contentWeidth) / 2 - contentWeidth / 110;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(contentWeidth, contentHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.setMargins(contentLefGap, contentTopGap, 0, 0);
        contentContainer.setLayoutParams(layoutParams);

        //底部的广告背景图（广告标）
        bottomAdView = (ImageView) findViewById(R.id.bb_bbad_native_bottomad);
        // The package-name check runs after the isJalnorenWorld choice, so for that one host
        // package its badge replaces either result.
        if (AppUtil.isJalnorenWorld()) {
            bottomAdView.setBackgroundResource(R.Drawable2.nativead_babybusworld);
        } else {
            bottomAdView.setBackgroundResource(R.Drawable2.nativead_worldland);
        }
        if ("com.ralbetec.jalnoren.care".equals(App.getInstance().getPackageName())) {
            bottomAdView.setBackgroundResource(R.Drawable2.native_amusement);
        }

        //内置广告的图片
        contentImage = (ImageView) findViewById(R.id.bb_bbad_native_content_image);
        //内置广告的占位按钮
        contentButton = (Button) findViewById(R.id.bb_bbad_native_content_button);
    }

    private void layoutVertical() {
        int screenWidth = App.getInstance().screenWidth;
        int screenHeight = App.getInstance().screenHeight;

        frameLayout = (RelativeLayout) findViewById(R.id.bb_bbad_native_frame);

        // The portrait frame is 9/10 of screen height at a 2:3 ratio, centered horizontally; on a
        // 1080x1920 screen it is 1152x1728, with 96 px above and below.
        int frameHeight = screenHeight * 9 / 10;
        int frameWeidth = frameHeight * 2 / 3;

        int verticalGap = screenHeight / 20;
        RelativeLayout.LayoutParams frameParame = new RelativeLayout.LayoutParams(frameWeidth, frameHeight);
        frameParame.addRule(RelativeLayout.CENTER_HORIZONTAL);
        frameParame.setMargins(0, verticalGap, 0, verticalGap);
        frameLayout.setLayoutParams(frameParame);
        frameLayout.setBackgroundResource(R.Drawable2.native_ad_frame_vertical);

        closeButton = (Button) findViewById(R.id.bb_bbad_native_close_btn);
        // Sizes here are fractions of frame height, and the right gap also adds marginHorizontal.
        // At a frame height of 1728 the button is 192 px, 172 down, and 21 plus the margin from
        // the right.
        int closeButtonSide = frameHeight / 9;
        int topGap = frameHeight / 10;
        int rightGap = frameHeight / 80 + App.getInstance().marginHorizontal;
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(closeButtonSide, closeButtonSide);
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButtonParams.setMargins(0, topGap, rightGap, 0);
        closeButton.setLayoutParams(closeButtonParams);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                adListener.onComplete();
                hide();
            }
        });

        frameAdView = (ImageView) findViewById(R.id.bb_bbad_native_frame_ad);
        // At a frame height of 1728 this image is 246x432, inset 21 from the left and 34 from the
        // top.
        int frameAdHeight = frameHeight / 4;
        int frameAdWeidth = frameHeight / 7;
        int frameAdTopGap = frameHeight / 50;
        int frameAdLeftGap = frameHeight / 80;
        RelativeLayout.LayoutParams frameAdParams = new RelativeLayout.LayoutParams(frameAdWeidth, frameAdHeight);
        frameAdParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        frameAdParams.setMargins(frameAdLeftGap, frameAdTopGap, 0, 0);
        frameAdView.setLayoutParams(frameAdParams);

        contentContainer = (RelativeLayout) findViewById(R.id.bb_bbad_native_content);
        // Content is 5/6 of the frame height at a 42:70 ratio, starting 1/6 down. At 1728 that is
        // 864x1440, at top 288 and left 75 plus marginHorizontal.
        int contentHeight = frameHeight * 5 / 6;
        int contentWeidth = contentHeight * 42 / 70;
        int contentTopGap = frameHeight / 6;
        int contentLefGap = frameHeight / 23 + App.getInstance().marginHorizontal;
        int contentRightGap = App.getInstance().marginHorizontal;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(contentWeidth, contentHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.setMargins(contentLefGap, contentTopGap, 0, 0);
        contentContainer.setLayoutParams(layoutParams);

        bottomAdView = (ImageView) findViewById(R.id.bb_bbad_native_bottomad);

        if (AppUtil.isJalnorenWorld()) {
            bottomAdView.setBackgroundResource(R.Drawable2.nativead_babybusworld_v);
        } else {
            bottomAdView.setBackgroundResource(R.Drawable2.nativead_worldland_v);
        }

        if ("com.ralbetec.jalnoren.care".equals(App.getInstance().getPackageName())) {
            bottomAdView.setBackgroundResource(R.Drawable2.native_amusement_v);
        }

        contentImage = (ImageView) findViewById(R.id.bb_bbad_native_content_image);
        contentButton = (Button) findViewById(R.id.bb_bbad_native_content_button);
    }

    /**
     * Like setFrame and setBottomAd(int), this replaces a background, not the image content.
     */
    public void setFrameAd(int resId) {
        frameAdView.setBackgroundResource(resId);
    }

    public void setFrame(int resId) {
        frameLayout.setBackgroundResource(resId);
    }

    public void setBottomAd(int resId) {
        bottomAdView.setBackgroundResource(resId);
    }

    /**
     * Puts an asset image into the bottom view's foreground, leaving the background badge beneath
     * it. If the asset cannot be opened, the error is printed and the view is left unchanged.
     */
    public void setBottomAd(String imgPath) {
        AssetManager am = App.getInstance().getAssets(); //获得assets资源管理器
        try {
            Drawable bd = Drawable.createFromStream(am.open(imgPath), null);
            bottomAdView.setImageDrawable(bd);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public ImageView getBottomAd() {
        return bottomAdView;
    }

    public ImageView getContentImage() {
        return contentImage;
    }

    public Button getContentButton() {
        return contentButton;
    }

    public RelativeLayout getContentContainer() {
        return contentContainer;
    }

    public void show() {
        // isAdVisible is true only for VISIBLE. So show also reveals an INVISIBLE view, while hide
        // leaves an INVISIBLE view invisible rather than making it GONE.
        if (!isAdVisible()) {
            setVisibility(VISIBLE);
        }
    }

    public void hide() {
        if (isAdVisible()) {
            setVisibility(GONE);
        }
    }

    public void refresh() {
        if (isAdVisible()) {
            invalidate();
        }
    }

    public boolean isAdVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * 获取合适的缩放比例值，获取最合适的值
     *
     * @param designHeight 原始尺寸的高度
     * @param designWeidth 原始尺寸的宽度
     * @param realWidth    屏幕宽度
     * @param realHeight   屏幕高度
     */
    private float calculateScale(int designHeight, int designWeidth, int realWidth, int realHeight) {
        // Divides realWidth by designHeight and realHeight by designWeidth and returns the smaller
        // result; 1280 and 720 against 960 and 640 give 1.333 and 1.125, so it returns 1.125.
        float temp;
        float scaleX = (float) realWidth / designHeight;
        float scaleY = (float) realHeight / designWeidth;
        if (scaleX < scaleY) {
            temp = scaleX;
        } else {
            temp = scaleY;
        }
        return temp;
    }

    public void setOnAdListener(CompleteListener adListener) {
        this.adListener = adListener;
    }

    public void setAdType(int type) {
        this.adType = type;
    }


}
