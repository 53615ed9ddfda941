/*
 * Declares the contract for a native ad: readiness checks for the ad, its image and its video,
 * plus calls to show each of them or close the ad.
 */
package com.jalnoren.interfaces;

public interface INativeAd {

    /**
     * 广告机是否加载成功
     */
    boolean isNativeAdLoadSuccess();

    /**
     * 原生广告图片是否加载成功
     */
    boolean isNativeAdImageLoadSuccess();

   /**
     * 原生广告视频是否加载成功
     */
    boolean isNativeAdVideoLoadSuccess();
    

    /**
     * 显示原生广告机
     */
    void showNativeAd();

    /**
     * 关闭原生广告
     */
    void onCloseAd();

    /**
    * 显示原生图片
    */
    void showNativeAdImage();

    /**
    * 显示原生视频
    */
    void showNativeAdVideo();


}
