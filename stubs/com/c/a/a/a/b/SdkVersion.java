/*
 * Stand-in for the open-platform sign-in SDK's token client (the SDK is served by no registry; a
 * sign-in service is not rebuilt). It holds the SDK's version string and the token it was given;
 * requestToken() never reaches a service, so it reports failure.
 */
package com.c.a.a.a.b;

import com.sdk.open.api.auth.token.AccessToken;

public class SdkVersion {
    public static final String version = "1.0";
    private final AccessToken token;
    private boolean success;

    public SdkVersion(String appKey, String appSecret, AccessToken token) {
        this.token = token;
    }

    public SdkVersion requestToken() {
        success = false;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public AccessToken getAccessToken() {
        return token;
    }
}
