/*
 * Callbacks for password recovery: code sent, password reset, or a failure text.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

public interface ResetPasswordView {
    void restPasswordSuccess();

    void sentVerfication();

    void resetPasswordFail(String text);
}
