/*
 * Mutable holder of one local ad: a folder path, tracking URLs, identifiers and a question-bank
 * list. The advertiser id, material, key, welcome status and image have setters but no getters, so
 * nothing in this class reads them back.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 交给引擎的本地广告（欢迎、解锁、休息广告位）
 */
public class LocalADBean {
    private String folderPath, exposureUrl, vertiserId, adId, pmaterial, adKey, welcomeStatus, image, clickUrl;
    /**
     * setQbank stores the caller's list reference without copying it, so later changes to that
     * list show up here.
     */
    private List<QBankBean> qbank;

    public String getFolderPath() { return folderPath; }
    public void setFolderPath(String folderPath) { this.folderPath = folderPath; }
    public String getExposureUrl() { return exposureUrl; }
    public void setExposureUrl(String exposureUrl) { this.exposureUrl = exposureUrl; }
    public void setVertiserId(String vertiserId) { this.vertiserId = vertiserId; }
    public String getAdId() { return adId; }
    public void setAdId(String adId) { this.adId = adId; }
    public void setPmaterial(String pmaterial) { this.pmaterial = pmaterial; }
    public void setAdKey(String adKey) { this.adKey = adKey; }
    public void setWelcomeStatus(String welcomeStatus) { this.welcomeStatus = welcomeStatus; }
    public void setImage(String image) { this.image = image; }
    public String getClickUrl() { return clickUrl; }
    public void setClickUrl(String clickUrl) { this.clickUrl = clickUrl; }
    public List<QBankBean> getQbank() { return qbank; }
    public void setQbank(List<QBankBean> qbank) { this.qbank = qbank; }
}
