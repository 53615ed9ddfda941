/*
 * Fixed layout numbers for the verify screen, giving a width, a height and left and top margins
 * for each control.
 */
package com.jalnoren.plugin.verify.bean;

/**
 * 解锁界面各控件的尺寸与位置（设计稿单位）
 */
public class SubviewLocation {
    public int mBgLayoutWidth = 640, mBgLayoutHeight = 440, mBgLayoutMarginLeft = 160, mBgLayoutMarginTop = 50;
    /**
     * The close button at 760 and the refresh button at 140, each 60 wide, straddle the
     * background's right edge at 800 and its left edge at 160.
     */
    public int mCloseBtnWidth = 60, mCloseBtnHeight = 60, mCloseBtnMarginLeft = 760, mCloseBtnMarginTop = 30;
    public int mRefreshBtnWidth = 60, mRefreshBtnHeight = 60, mRefreshBtnMarginLeft = 140, mRefreshBtnMarginTop = 30;
    /**
     * The three title views share one rectangle centred on the background: 330 + 300 / 2 = 480 =
     * 160 + 640 / 2.
     */
    public int mTitleParentViewWidth = 300, mTitleParentViewHeight = 60, mTitleParentViewMarginLeft = 330, mTitleParentViewMarginTop = 70;
    public int mTitleCenterViewWidth = 300, mTitleCenterViewHeight = 60, mTitleCenterViewMarginLeft = 330, mTitleCenterViewMarginTop = 70;
    public int mTitleNetWorkViewWidth = 300, mTitleNetWorkViewHeight = 60, mTitleNetWorkViewMarginLeft = 330, mTitleNetWorkViewMarginTop = 70;
    public int mQuestionViewWidth = 110, mQuestionViewHeight = 110, mQuestionViewMarginLeft = 0, mQuestionViewMarginTop = 140;
    public int mAnswerViewWidth = 160, mAnswerViewHeight = 90, mAnswerViewMarginLeft = 220, mAnswerViewMarginTop = 270;
    public int mAnswerLeftSpacing = 20, mAnswerTopSpaing = 10;

    public SubviewLocation(boolean isAbroad) {
    }
}
