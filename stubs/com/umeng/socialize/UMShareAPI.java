/*
 * Stand-in for the Umeng share SDK's entry point (the SDK is served by no registry). It checks
 * whether a platform's app is installed; sign-in is a service that is not rebuilt, so it always
 * reports an error. onActivityResult hands the platform app's answer to a share's callback.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;

public class UMShareAPI {
    private static UMShareAPI instance;
    static final int SHARE_REQUEST_CODE = 10103;
    private final Context context;
    private SHARE_MEDIA sharePlatform;
    private UMShareListener shareListener;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            context.getPackageManager().getPackageInfo(platform.appPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Always false here; Umeng reports whether the platform already holds a sign-in.
     */
    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onError(platform, 0, new IllegalStateException("no sign-in service in this stand-in"));
    }

    /**
     * Calls onComplete at once with an empty map; Umeng first clears the platform's stored
     * sign-in.
     */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onComplete(platform, 1, Collections.<String, String>emptyMap());
    }

    /**
     * Always errors here; Umeng fetches the user's profile from the platform.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onError(platform, 2, new IllegalStateException("not signed in"));
    }

    void awaitAnswer(SHARE_MEDIA platform, UMShareListener listener) {
        sharePlatform = platform;
        shareListener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SHARE_REQUEST_CODE && shareListener != null) {
            if (resultCode == Activity.RESULT_OK) {
                shareListener.onResult(sharePlatform);
            } else {
                shareListener.onCancel(sharePlatform);
            }
            shareListener = null;
        }
    }
}
