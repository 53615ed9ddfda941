/*
 * Describes one JSON package in the promotion response. Only province, city and updatetime are
 * read-only. file, fileName, relativePath and folderPath have setters, so code can set or replace
 * them after parsing. fileName has no getter here.
 */
package com.jalnoren.plugin.babybusad.bean;

/**
 * 推广接口返回的JSON包信息
 */
public class JsonInfoBean {
    private String province, city, file, updatetime, fileName, relativePath, folderPath;

    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getFile() { return file; }
    public void setFile(String file) { this.file = file; }
    public String getUpdatetime() { return updatetime; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getRelativePath() { return relativePath; }
    public void setRelativePath(String relativePath) { this.relativePath = relativePath; }
    public String getFolderPath() { return folderPath; }
    public void setFolderPath(String folderPath) { this.folderPath = folderPath; }
}
