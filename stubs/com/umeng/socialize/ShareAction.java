/*
 * Stand-in for the Umeng share SDK's share builder: share() hands the text, link and image to
 * the platform's app with an ACTION_SEND intent, and open() shows the share board, a plain list
 * of the display list's platforms, and shares to the one picked. The callback hears the start,
 * an app that cannot be started, and (through UMShareAPI.onActivityResult) the app's answer.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList;
    private UMShareListener listener;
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

    public ShareAction setDisplayList(SHARE_MEDIA... displayList) {
        this.displayList = displayList;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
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

    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].name();
        }
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setPlatform(displayList[which]).share();
            }
        }).show();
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
        if (listener != null) {
            listener.onStart(platform);
        }
        try {
            activity.startActivityForResult(intent, UMShareAPI.SHARE_REQUEST_CODE);
            UMShareAPI.get(activity).awaitAnswer(platform, listener);
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }
}
