/*
 * One ad entry in two groups of fields. The first group has getters only, and the second holds
 * local bookkeeping (file name and paths, modification time, zip and video names, download flags)
 * with setters, so local code can update it. Every value except the two flags is a string, so
 * times, sizes and ages stay text for callers to parse.
 */
package com.jalnoren.plugin.babybusad.bean;

import com.jalnoren.bean.QBankBean;

import java.util.List;

/**
 * 广告详情：服务器JSON中的一条广告，加上本地下载状态
 */
public class ADDetailBean {
    /**
     * These fields have no setters, so from code they are read-only and null when absent.
     */
    private String id, ident, appKey, appName, openUrl, openType, image, verticalImage, startTime, endTime,
            updateTime, mediaType, mediaAge, vertiserId, exposureUrl, clickUrl, appSize, showApps, channel,
            regionCountry, regionCity, regionProvince, pzip, qzip, audio, video, dlNetType, sourceCode,
            unlockUrl, pmaterial, adKey, welcomeStatus;
    /**
     * Returned by reference, so a caller that changes the list changes this bean.
     */
    private List<QBankBean> qbank;
    /**
     * imageIsDownloaded is a String, unlike the boolean video and audio flags, so checking it
     * means comparing text and handling null.
     */
    private String adType, fileName, relativePath, folderPath, modifiedTime, zipName, videoName, imageIsDownloaded;
    /**
     * Primitive flags start as false, meaning not downloaded until set.
     */
    private boolean videoIsDownloaded, audioIsDownloaded;

    public String getId() { return id; }
    public String getIdent() { return ident; }
    public String getAppKey() { return appKey; }
    public String getAppName() { return appName; }
    public String getOpenUrl() { return openUrl; }
    public String getOpenType() { return openType; }
    public String getImage() { return image; }
    /**
     * image and verticalImage are the only fields of the first group that have setters, so they
     * alone can be rewritten locally.
     */
    public void setImage(String image) { this.image = image; }
    public String getVerticalImage() { return verticalImage; }
    public void setVerticalImage(String verticalImage) { this.verticalImage = verticalImage; }
    public String getStartTime() { return startTime; }
    public String getEndTime() { return endTime; }
    public String getUpdateTime() { return updateTime; }
    public String getMediaType() { return mediaType; }
    public String getMediaAge() { return mediaAge; }
    public String getVertiserId() { return vertiserId; }
    public String getExposureUrl() { return exposureUrl; }
    public String getClickUrl() { return clickUrl; }
    public String getAppSize() { return appSize; }
    public String getShowApps() { return showApps; }
    public String getChannel() { return channel; }
    public String getRegionCountry() { return regionCountry; }
    public String getRegionCity() { return regionCity; }
    public String getRegionProvince() { return regionProvince; }
    public String getPzip() { return pzip; }
    public String getQzip() { return qzip; }
    public String getAudio() { return audio; }
    public String getVideo() { return video; }
    public String getDlNetType() { return dlNetType; }
    public String getSourceCode() { return sourceCode; }
    public String getUnlockUrl() { return unlockUrl; }
    public String getPmaterial() { return pmaterial; }
    public String getAdKey() { return adKey; }
    public String getWelcomeStatus() { return welcomeStatus; }
    public List<QBankBean> getQbank() { return qbank; }

    public String getAdType() { return adType; }
    public void setAdType(String adType) { this.adType = adType; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getRelativePath() { return relativePath; }
    public void setRelativePath(String relativePath) { this.relativePath = relativePath; }
    public String getFolderPath() { return folderPath; }
    public void setFolderPath(String folderPath) { this.folderPath = folderPath; }
    public String getModifiedTime() { return modifiedTime; }
    public void setModifiedTime(String modifiedTime) { this.modifiedTime = modifiedTime; }
    public String getZipName() { return zipName; }
    public void setZipName(String zipName) { this.zipName = zipName; }
    /**
     * videoName can be set but has no getter in this class.
     */
    public void setVideoName(String videoName) { this.videoName = videoName; }
    /**
     * Returns null until set, so callers must handle null as well as whatever text marks the image
     * as downloaded.
     */
    public String getImageIsDownloaded() { return imageIsDownloaded; }
    public void setImageIsDownloaded(String imageIsDownloaded) { this.imageIsDownloaded = imageIsDownloaded; }
    public boolean isVideoIsDownloaded() { return videoIsDownloaded; }
    public void setVideoIsDownloaded(boolean videoIsDownloaded) { this.videoIsDownloaded = videoIsDownloaded; }
    public boolean isAudioIsDownloaded() { return audioIsDownloaded; }
    public void setAudioIsDownloaded(boolean audioIsDownloaded) { this.audioIsDownloaded = audioIsDownloaded; }
}
