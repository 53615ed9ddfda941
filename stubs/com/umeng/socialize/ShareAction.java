/*
 * Stand-in for the Umeng share SDK's share builder: share() hands the text, link and image to
 * the platform's app with an ACTION_SEND intent.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text = "";
    private UMImage image;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(platform.appPackage);
        intent.setType(image != null && image.bitmap != null ? "image/*" : "text/plain");
        if (image != null && image.bitmap != null) {
            intent.putExtra(Intent.EXTRA_STREAM, image.bitmap);
        }
        if (web != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, web.title);
            text = text + " " + web.url;
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(intent);
    }
}
