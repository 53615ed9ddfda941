/*
 * Shows an ad for a promoted app with its image; a tap on the image starts an app download through
 * MarketLauncher after checking the network. onCreate builds a pipe-separated stats string and
 * reports a show event. The same string is later passed to the download and to the click report,
 * so onCreate must run before any click. reportEvent picks one of two stats channels, depending on
 * whether MarketLauncher reports that downloads are available.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.jalnoren.pluginbridge.PluginJalnorenAdBridge;
import com.jalnoren.plugin.parentcenter.ResourceIds;
import com.jalnoren.plugin.parentcenter.bean.AdMediaBean;
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils;
import com.jalnoren.util.AdKeyUtil;
import com.jalnoren.util.MarketLauncher;
import com.jalnoren.util.ToastUtil;

/**
 * Description：自有广告弹窗
 */

public class AdMediaDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ImageView imageView;
    private ImageView closeButton;
    private AdMediaBean media;
    private static final float widthRatio = 0.98f;
    private String statsParam;

    public AdMediaDialog(@NonNull Context context, AdMediaBean media) {
        super(context, ResourceIds.StyleResources.Common_Dialog);
        this.context = context;
        this.media = media;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutResources.dialog_media);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getWindow().getAttributes().width = (int) (dm.widthPixels * widthRatio);
        imageView = (ImageView) findViewById(ResourceIds.IdResources.iv_img);
        closeButton = (ImageView) findViewById(ResourceIds.IdResources.iv_close);
        // The bitmap is set on the view by hand in onResourceReady, only once it has loaded.
        Glide.with(context)
                .load(media.getAppImagePath())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setImageBitmap(resource);
                    }
                });
        imageView.setOnClickListener(this);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // statsParam must be built before reportShow, because reportEvent reads it.
        buildStatsParam();
        reportShow();
    }


    /**
     * 统计参数
     */
    private void buildStatsParam() {
        statsParam = "3|";
        if (MarketLauncher.isDownloadAvailable()) {
            statsParam += "跳转渠道|" + media.getAdID();
        } else {
            if ("2".equals(media.getMediatype())) {
                statsParam += "通龄|" + media.getAdID();
            } else if ("3".equals(media.getMediatype())) {
                String ageKey = AdKeyUtil.getAgeKey(media.getMediaage());
                statsParam += ageKey + "|" + media.getAdID();
            }
        }
        if ("3".equals(media.getMediatype())) {
            PluginJalnorenAdBridge.writeShowTime("selfad_3_" + media.getAppKey(), media.getUpdateTime());
        }
    }


    /**
     * The two strings are the controller key and the event id that reportEvent chooses between.
     */
    private void reportShow() {
        reportEvent("49BAE5A8C624485529A70D17C52608D7", "a3396032e59b5a5e6e74227a83a9ec1c");
    }

    private void reportClick() {
        reportEvent("E2CCFA1C70F65BD483BDEA9675753172", "3b3faecb821592fce401e1352e9ec0cc");
    }

    /**
     * With downloads available it records under controllerKey; otherwise it uses the fallback
     * recorder with eventId. Both receive statsParam.
     */
    private void reportEvent(String controllerKey, String eventId) {
        if (MarketLauncher.isDownloadAvailable()) {
            AdKeyUtil.recordStats(controllerKey, statsParam);
        } else {
            AdKeyUtil.recordFallbackStats(eventId, statsParam);
        }
    }

    /**
     * The click is reported only here, so it counts only when a download actually starts: after
     * the tip is confirmed, or directly on a non-mobile network.
     */
    private void startDownload() {
        MarketLauncher.startDownload(media.getAppLink(), media.getAppKey(),
                media.getAppName(), statsParam, media.getOpenType());
        reportClick();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.IdResources.iv_img) {
            if (ParentCenterUtils.isNetworkConnected(context)) {
                if (ParentCenterUtils.isMobileNetwork()) {
                    NetTipDialog tipDialog = new NetTipDialog(context, media.getAppName(), media.getAppSize(), new NetTipDialog.NetTipListener() {
                        @Override
                        public void onConfirm() {
                            startDownload();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    tipDialog.show();
                } else {
                    startDownload();
                }
            } else {
                ToastUtil.showToastOnUiThread("当前网络不可用");
            }
            dismiss();
        }
    }
}
