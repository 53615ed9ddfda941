/*
 * Contract for fetching app info and authorizing a login with a token and key.
 */
package com.jalnoren.plugin.parentcenter.ui.model;

public interface LoginModel {
    void getAppinfo();

    void loginAuth(String token, String pubKey);
}
