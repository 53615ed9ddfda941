/*
 * Holds the parent-center plugin's shared constants: request field names, option lists for
 * pickers, role labels, parenting tips, preference keys and server API paths. Everything is static
 * and read directly by other classes; the only mutable member is lastUpdateTime.
 */
package com.jalnoren.plugin.parentcenter.api;

import com.jalnoren.plugin.parentcenter.ResourceIds;

/**
 * 家长中心配置类
 */
public class ParentCenterConfig {
    /**
     * Not final and never assigned here, so it starts at 0 and holds whatever the last caller
     * wrote; every reader shares the one value.
     */
    public static long lastUpdateTime;
    public static final String phoneField = "v_phone";
    public static final String passwordField = "v_password";
    public static final String signField = "sign";
    /**
     * Sex codes as stored locally; UserManager.saveBabyPrefs writes "1" and "0" into PCData_Sex,
     * and these two constants match those values.
     */
    public static final String sexCodeMale = "1";
    public static final String sexCodeFemale = "0";
    public static final String timeTypeKey = "time_type";
    public static final String selectTimeTitle = "select_time_title";
    public static final String selectTimeKey = "select_time";
    /**
     * Index and count constants index fixed arrays such as roleNames, so the arrays must keep at
     * least countTwo entries.
     */
    public static final int indexZero = 0;
    public static final int indexOne = 1;
    public static final int countTwo = 2;
    public static final int modeZero = 0;
    public static final int modeOne = 1;
    /**
     * The two switch-state values; RestSyncManager.uploadSettings uses the same "-1" as its
     * default for the isOpen setting when nothing is stored.
     */
    public static final String onValue = "1";
    public static final String noSelectionValue = "-1";
    public static final String[] roleNames = new String[]{"小王子", "小公主"};
    /**
     * roleChild and roleParent are taken by position from roleNames at class load, so reordering
     * that array swaps the two roles.
     */
    public static final String roleChild = roleNames[indexZero];
    public static final String roleParent = roleNames[indexOne];
    /**
     * Rest lengths in minutes, as strings; UserManager.updateRestTime writes 15, 30 or 45, which
     * are all in this list.
     */
    public static final String[] restMinuteOptions = new String[]{"15", "30", "45", "60"};
    /**
     * Resource ids, not display text. Resolve them with getResources().getString, as
     * uploadSettings does for its wake and sleep defaults. The wake and sleep arrays each hold
     * nine entries.
     */
    public static final int[] wakeTimeOptions = new int[]{ResourceIds.StringResources.wake_time_0500, ResourceIds.StringResources.wake_time_0530, ResourceIds.StringResources.wake_time_0600, ResourceIds.StringResources.wake_time_0630, ResourceIds.StringResources.wake_time_0700, ResourceIds.StringResources.wake_time_0730, ResourceIds.StringResources.wake_time_0800, ResourceIds.StringResources.wake_time_0830, ResourceIds.StringResources.wake_time_0900};
    public static final int[] sleepTimeOptions = new int[]{ResourceIds.StringResources.sleep_time_2000, ResourceIds.StringResources.sleep_time_2030, ResourceIds.StringResources.sleep_time_2100, ResourceIds.StringResources.sleep_time_2130, ResourceIds.StringResources.sleep_time_2200, ResourceIds.StringResources.sleep_time_2230, ResourceIds.StringResources.sleep_time_2300, ResourceIds.StringResources.sleep_time_2330, ResourceIds.StringResources.sleep_time_0000};
    public static final String[] parentingTips = new String[]{"多蹲下来听孩子说话，你将看到—个纯真无暇的世界", "宠爱孩子，但不要溺爱他", "成功的教育离不开对孩子的鼓励", "批评孩子时，请给他留点面子", "舍得让孩子吃点苦", "替孩子做他能做的事，是对他积极性的最大打击", "所谓育儿，皆为育己"};
    public static final String turnMineKey = "pc_turnmine";
    public static final String webActivity = "web_activity";
    public static final String agreementUrl = "http://center.parentapp.example/index.php/api/Chores/agreement";
    /**
     * Fraction of the background dimmed behind a dialog, in the usual 0 to 1 window range.
     */
    public static final float dialogDimAmount = 0.4f;
    /**
     * Ends with a label and a newline before it, so callers append the video duration to this
     * text.
     */
    public static final String nonWifiWarning = "正在使用非WiFi网络，播放将产生流量费用\n视频时长";

    /**
     * 偏好存儲Key
     */
    public static final class PreferenceKeys {
        /**
         * Key names for stored preferences. The rest and user data in the other classes use their
         * own inline keys such as restTime_new and PCData_USER, not these.
         */
        public static final String babyNicknameKey = "babyinfo_nickname";
        public static final String restNoLoginTipKey = "rest_nologin_tip";
        public static final String babyInfoNoLoginTipKey = "babyinfo_nologin_tip";
        // 我的红点
        public static final String mineRedDotKey = "mine_reddot";
        public static final String babyInfoRedDotKey = "babyinfo_reddot";

        public static final String showGuideKey = "show_guide";
    }

    /**
     * 请求路径
     */
    public static final class ApiPaths {
        /**
         * Relative controller/action paths with no host or leading slash. The client combines each
         * with its base address when it builds a request.
         */
        public static final String fetchHomePath = "Chores/fetch_home"; // 首页信息
        public static final String activityListPath = "Activity/get_list"; // 活动列表
        public static final String userInfoPath = "User/userinfo"; // 我的信息
        public static final String loginPath = "User/login"; // 登录接口
        public static final String registerPath = "User/register"; // 注册接口
        public static final String existPhonePath = "User/exist_phone"; // 判断用户是否存在
        public static final String verificationCodePath = "User/verification_code"; // 获取验证码接口
        public static final String logoutPath = "User/logout"; // 退出登录
        public static final String isLoginPath = "User/islogin"; // 是否已经登录接口
        public static final String loginAuthPath = "User/login_auth"; // 登录授权
        public static final String forgetPasswordPath = "User/forget_password"; // 忘记密码
        public static final String getRestInfoPath = "Rest/get_info"; // 获取休息信息
        public static final String setRestInfoPath = "Rest/set_info"; // 设置休息信息
        public static final String addBabyInfoPath = "User/add_babyinfo"; // 添加孩子信息
        public static final String updateBabyInfoPath = "User/update_babyinfo"; // 修改孩子信息
        public static final String thumpUpGuestPath = "User/thumpup_guest"; // 游客点赞接口
        public static final String myThumpUpPath = "User/my_thumpup"; // 我的点赞列表
        public static final String postDetailPath = "User/post_detail"; // 帖子详情接口
        public static final String getAdPath = "Activity/get_ad"; // 获取广告
        public static final String getAdCountPath = "Activity/get_ad_count"; // 点击量、曝光量同步
        public static final String appsInfoPath = "User/get_apps_info"; // 获取应用信息
        public static final String postDetailReplyListPath = "User/post_detail_replylist"; // 帖子回复列表接口
    }

}
