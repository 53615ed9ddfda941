/*
 * Shows a video ad with a cover image and its length. Tapping the cover either blocks playback,
 * shows a mobile-data warning, or opens AdVideoActivity. The choice depends on connectivity and on
 * whether AccessTokenManager's disk cache holds the ad id. The dialog registers with EventBus in
 * show and unregisters in dismiss. While registered, an ActivityClickEvent carrying this ad's id
 * switches the dialog into its replay state.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.plugin.parentcenter.ResourceIds;
import com.jalnoren.plugin.parentcenter.api.AccessTokenManager;
import com.jalnoren.plugin.parentcenter.api.RestSyncManager;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.event.ActivityClickEvent;
import com.jalnoren.plugin.parentcenter.ui.activity.AdVideoActivity;
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils;
import com.jalnoren.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Description：广告视频弹窗
 */

public class AdVideoDialog extends Dialog {

    private Context context;
    private ImageView imageView;
    private ImageView closeButton;
    private ImageView playButton;
    private RelativeLayout replayLayout;
    private RelativeLayout netPlayLayout;
    private TextView videoTimeText;
    private TextView tipText;
    private TextView continueText;
    private AdBean ad;

    /**
     * Fraction of the screen's short side used for the dialog width.
     */
    private static final float widthRatio = 0.98f;

    public AdVideoDialog(@NonNull Context context, AdBean ad) {
        super(context, ResourceIds.StyleResources.Common_Dialog);
        this.context = context;
        this.ad = ad;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutResources.dialog_advideo);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        // Uses the screen's short side, so the width is the same in portrait and landscape; a
        // short side of 1080 gives 1058.
        getWindow().getAttributes().width = (int) (ParentCenterUtils.getScreenShortSide() * widthRatio);
        imageView = (ImageView) findViewById(ResourceIds.IdResources.iv_img);
        closeButton = (ImageView) findViewById(ResourceIds.IdResources.iv_close);
        videoTimeText = (TextView) findViewById(ResourceIds.IdResources.tv_time);
        playButton = (ImageView) findViewById(ResourceIds.IdResources.iv_play);
        replayLayout = (RelativeLayout) findViewById(ResourceIds.IdResources.rl_video_replay);
        netPlayLayout = (RelativeLayout) findViewById(ResourceIds.IdResources.rl_netplay);
        tipText = (TextView) findViewById(ResourceIds.IdResources.tv_tipinfo);
        continueText = (TextView) findViewById(ResourceIds.IdResources.tv_continue);
        videoTimeText.setText(ad.getVideo_time());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        lp.width = (int) (ParentCenterUtils.getScreenShortSide() * widthRatio) - ParentCenterUtils.dp2pxWithAppContext(34);
        // The cover height is the cover width times the image height over the image width, which
        // keeps the image's aspect ratio.
        lp.height = (int) (lp.width * ad.getImg_height() / ad.getImg_width());
        imageView.setLayoutParams(lp);
        Glide.with(context)
                .load(ParentCenterUtils.appendSign(ad.getImg()))
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setImageBitmap(resource);
                        // The view analytics event is sent only after the cover bitmap has loaded.
                        UmengAnalytics.getInstance().sendLeveledEvent("5C5221DE415146252C63C8F6F4B9F280", "视频链接", ad.getAd_id());
                    }
                });
        // The data-cost warning with the video length is appended after a line break.
        tipText.setText("正在使用非WiFi网络，播放将产生流量费用\n视频时长" + ad.getVideo_time());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalytics.getInstance().sendLeveledEvent("F85F2390E75C1B6D4F0CDFED82EB24CF", "视频链接", ad.getAd_id());
                // The click is recorded before the network check, so it also counts when the toast
                // blocks playback.
                RestSyncManager.recordAdClick(ad.getAd_id());
                // Offline playback goes ahead only when the ad id is in the disk cache; otherwise
                // a toast is shown and nothing plays.
                if (!ParentCenterUtils.isNetworkConnected(context)) {
                    if (!AccessTokenManager.isCached(ad.getAd_id())) {
                        ToastUtil.showToastOnUiThread("网络不给力！请检查网络设置");
                        return;
                    }
                }
                checkNetworkAndPlay();
            }
        });
        // Keeps the same offline check but skips the mobile-data prompt, since the user has just
        // accepted it, then hides the prompt.
        continueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ParentCenterUtils.isNetworkConnected(context)) {
                    if (!AccessTokenManager.isCached(ad.getAd_id())) {
                        ToastUtil.showToastOnUiThread("网络不给力！请检查网络设置");
                        return;
                    }
                }
                openVideoActivity();
                netPlayLayout.setVisibility(View.GONE);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The prompt appears only on mobile data with an uncached video; a cached video or a
     * non-mobile network plays directly.
     */
    private void checkNetworkAndPlay() {
        if (ParentCenterUtils.isMobileNetwork() && !AccessTokenManager.isCached(ad.getAd_id())) {
            netPlayLayout.setVisibility(View.VISIBLE);
        } else {
            openVideoActivity();
        }
    }

    /**
     * Only type "4" launches the activity; other types do nothing. context must be an Activity for
     * the cast, and overridePendingTransition(0, 0) turns off the transition animation.
     */
    private void openVideoActivity() {
        if ("4".equals(ad.getType())) {
            Intent intent = new Intent(context, AdVideoActivity.class);
            intent.putExtra("url", ad.getUrl());
            intent.putExtra("Adid", ad.getAd_id());
            intent.putExtra("video_type", ad.getVideo_type());
            intent.putExtra("ad_type", ad.getAd_type());
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * EventBus delivers this on the main thread. A matching, non-empty id shows the replay layout
     * and hides the play button and the data prompt.
     */
    public void onEventMainThread(ActivityClickEvent event) {
        if (!TextUtils.isEmpty(event.id) && event.id.equals(ad.getAd_id())) {
            replayLayout.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
            netPlayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Registers after the window is shown; dismiss unregisters, so show and dismiss calls must
     * come in pairs.
     */
    @Override
    public void show() {
        super.show();
        EventBus.getDefault().register(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }
}
