/*
 * Shows one image ad in a centered dialog that is 98% of the screen width, with the image scaled
 * to keep the ad's aspect ratio. Glide loads the signed image URL, and a successful load sends a
 * view analytics event. A tap on the image sends a click event, records the click with
 * RestSyncManager and opens WebViewActivity for type "2", then closes the dialog. The close button
 * only dismisses it.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.plugin.parentcenter.ResourceIds;
import com.jalnoren.plugin.parentcenter.api.RestSyncManager;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity;
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils;
import com.jalnoren.util.AppLog;

/**
 * Description：通用广告弹窗
 */
public class AdImageDialog extends Dialog {
    private Context context;
    private ImageView imageView;
    private ImageView closeButton;
    private AdBean ad;

    /**
     * Fraction of the display width used for the dialog window.
     */
    private static final float widthRatio = 0.98f;

    /**
     * ad must not be null, because onCreate reads its fields without checking.
     */
    public AdImageDialog(@NonNull Context context, AdBean ad) {
        super(context, ResourceIds.StyleResources.Common_Dialog);
        this.context = context;
        this.ad = ad;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutResources.dialog_adcommon);
        getWindow().setGravity(Gravity.CENTER);
        // A tap outside the dialog does not close it, but the back key does.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a width of 1080 px gives 1080 * 0.98 = 1058.4, which is truncated to 1058.
        getWindow().getAttributes().width = (int) (dm.widthPixels * widthRatio);
        imageView = (ImageView) findViewById(ResourceIds.IdResources.iv_img);
        closeButton = (ImageView) findViewById(ResourceIds.IdResources.iv_close);
        // Logs the signed image URL at error level.
        AppLog.error(ParentCenterUtils.appendSign(ad.getImg()));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Takes 34 dp of horizontal room off the dialog width; at a density of 3 that is 1058 -
        // 102 = 956 px.
        lp.width = (int) (dm.widthPixels * widthRatio) - ParentCenterUtils.dp2pxWithAppContext(34);
        // The height is the width times the ad's height over its width; for a 600 x 400 image, 956
        // * 400 / 600 gives 637.
        lp.height = (int) (lp.width * ad.getImg_height() / ad.getImg_width());
        imageView.setLayoutParams(lp);
        Glide.with(context)
                .load(ParentCenterUtils.appendSign(ad.getImg()))
                .into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> transition) {
                        super.onResourceReady(resource, transition);
                        // Sent only once the image resource is ready, so a failed load sends no
                        // view event.
                        UmengAnalytics.getInstance().sendLeveledEvent("5C5221DE415146252C63C8F6F4B9F280", "web链接", ad.getAd_id());
                    }
                });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalytics.getInstance().sendLeveledEvent("F85F2390E75C1B6D4F0CDFED82EB24CF", "web链接", ad.getAd_id());
                String type = ad.getType();
                // The click is recorded before the type is checked, so every tap counts, whatever
                // the type.
                RestSyncManager.recordAdClick(ad.getAd_id());
                if (!TextUtils.isEmpty(type)) {
                    switch (type) {
                        //网页弹出
                        case "2":
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("web_activity", ad.getUrl());
                            intent.putExtra("imgurl", ad.getImg());
                            intent.putExtra("adType", 2);
                            intent.putExtra("Adid", ad.getAd_id());
                            context.startActivity(intent);
                            break;
                        default:
                            break;
                    }
                }
                // Every tap on the image closes the dialog, whether or not a page was opened.
                dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
