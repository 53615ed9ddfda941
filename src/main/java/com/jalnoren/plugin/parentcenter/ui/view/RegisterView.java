/*
 * Sign-up screen callbacks: the number is available, or a tip text to show.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

public interface RegisterView {
    void checkPhoneAvailable(boolean isAvailable);

    void showTip(String text);
}
