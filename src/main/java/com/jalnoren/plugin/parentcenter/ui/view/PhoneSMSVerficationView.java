/*
 * Screen callbacks for the code-sent, registered and failed steps of sign-up.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

public interface PhoneSMSVerficationView {
    void showLoding(String msg);

    void sentVerfication();

    void registerSuccess();

    void registerFail(String text);
}
