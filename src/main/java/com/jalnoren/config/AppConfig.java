package com.jalnoren.config;

/**
 * 应用配置
 * <p>
 * 提供构建类型、应用ID、版本号等配置信息。
 *
 */
public final class AppConfig {

    /**
     * 构建类型
     */
    public static final String BUILD_TYPE = "release";
    /**
     * 应用ID
     */
    public static final String PACKAGE_NAME = "com.jalnoren.unity3dplayer";
    /**
     * 是否debug包
     */
    public static final boolean DEBUG = false;
    /**
     * 渠道
     */
    public static final String CHANNEL = "";
    /**
     * 版本号
     */
    public static final int VERSION_CODE = 1;
    /**
     * 版本名称
     */
    public static final String VERSION_NAME = "1.0";
}
