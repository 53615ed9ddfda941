/*
 * Holds the parent center's resource ids as its own constants, grouped into nested classes by
 * kind. Each value is copied from com.jalnoren.unity3dplayer.R when its nested class is first
 * loaded. The grouping is by use rather than strictly by resource type, so LayoutResources also
 * carries a few drawable ids. A new resource needs both its XML and a line here under the same
 * name.
 */
package com.jalnoren.plugin.parentcenter;

import com.jalnoren.unity3dplayer.R;

/** Id table of the parent center, each id the aapt-generated constant of its resource. */
public final class ResourceIds {
    /**
     * Layout ids for the center's screens, dialogs, fragments and views. Each value is the
     * R.layout entry of the same name, except the iv_ entries, which are R.drawable.
     */
    public static final class LayoutResources {
        public static final int activity_selecttime = R.layout.activity_selecttime;
        public static final int dialog_adcommon = R.layout.dialog_adcommon;
        public static final int dialog_advideo = R.layout.dialog_advideo;
        public static final int dialog_guide = R.layout.dialog_guide;
        public static final int dialog_media = R.layout.dialog_media;
        public static final int dialog_nettip = R.layout.dialog_nettip;
        public static final int fragment_recyclerview = R.layout.fragment_recyclerview;
        public static final int fragment_restsetting = R.layout.fragment_restsetting;
        public static final int fragment_postinfo = R.layout.fragment_postinfo;
        public static final int view_ad = R.layout.view_ad;
        /**
         * These four are drawable ids kept in the layout table. Pass them to setImageResource or
         * similar, not to an inflater.
         */
        public static final int iv_commentthumpup_check = R.drawable.iv_commentthumpup_check;
        public static final int iv_commentthumpup_normal = R.drawable.iv_commentthumpup_normal;
        public static final int iv_loginicon_default = R.drawable.iv_loginicon_default;
        public static final int iv_speial_default = R.drawable.iv_speial_default;
        /**
         * Names match the XML file names under res/layout, so renaming a file means renaming the
         * entry here too, or the build fails.
         */
        public static final int activity_aboutus = R.layout.activity_aboutus;
        public static final int activity_babyinfo_nicknameedit = R.layout.activity_babyinfo_nicknameedit;
        public static final int fragment_babyinfo = R.layout.fragment_babyinfo;
        public static final int fragment_wechat = R.layout.fragment_wechat;
        public static final int activity_common = R.layout.activity_common;
        public static final int activity_forgetpassword = R.layout.activity_forgetpassword;
        public static final int activity_login = R.layout.activity_login;
        public static final int activity_solution = R.layout.activity_solution;
        public static final int activity_webview = R.layout.activity_webview;
        public static final int dialog_checkvc = R.layout.dialog_checkvc;
        public static final int dialog_exit = R.layout.dialog_exit;
        public static final int dialog_joinqqgroup = R.layout.dialog_joinqqgroup;
        public static final int dialog_nologin = R.layout.dialog_nologin;
        public static final int dialog_recommenddownload = R.layout.dialog_recommenddownload;
        public static final int dialog_recommendupdate = R.layout.dialog_recommendupdate;
        public static final int fragment_phonesms_verfication = R.layout.fragment_phonesms_verfication;
        public static final int fragment_register = R.layout.fragment_register;
        public static final int fragment_resetpassword = R.layout.fragment_resetpassword;
        /**
         * iv_arrow and iv_reddot are drawable ids as well, despite the table name.
         */
        public static final int iv_arrow = R.drawable.iv_arrow;
        public static final int iv_reddot = R.drawable.iv_reddot;
    }
    /**
     * View ids from android:id attributes, looked up with findViewById on inflated layouts. One id
     * can appear in several layouts, so the inflated layout decides which view is found.
     */
    public static final class IdResources {
        /**
         * An id resource need not belong to a view; it can also serve as a unique key, for example
         * with View.setTag(int, Object).
         */
        public static final int glide_tag_id = R.id.glide_tag_id;
        public static final int guide_boon = R.id.guide_boon;
        public static final int guide_view = R.id.guide_view;
        public static final int ir_getuptime = R.id.ir_getuptime;
        public static final int ir_sleeptime = R.id.ir_sleeptime;
        public static final int iv_ad = R.id.iv_ad;
        public static final int iv_img = R.id.iv_img;
        public static final int iv_play = R.id.iv_play;
        public static final int iv_share = R.id.iv_share;
        public static final int iv_usericon = R.id.iv_usericon;
        public static final int pl_headicons = R.id.pl_headicons;
        /**
         * R ids are plain ints. Telling which of a set of views was chosen means comparing the
         * chosen id against these constants.
         */
        public static final int rb_min15 = R.id.rb_min15;
        public static final int rb_min30 = R.id.rb_min30;
        public static final int rb_min45 = R.id.rb_min45;
        public static final int rb_min60 = R.id.rb_min60;
        public static final int refresh = R.id.refresh;
        public static final int rg_usetime = R.id.rg_usetime;
        public static final int rl_action = R.id.rl_action;
        public static final int rl_netplay = R.id.rl_netplay;
        public static final int rl_reply = R.id.rl_reply;
        public static final int rl_usetime = R.id.rl_usetime;
        public static final int rl_video_replay = R.id.rl_video_replay;
        public static final int rv_list = R.id.rv_list;
        public static final int rv_selecttime = R.id.rv_selecttime;
        public static final int sb_timeuse = R.id.sb_timeuse;
        public static final int sv_resttime = R.id.sv_resttime;
        public static final int tv_activitynum = R.id.tv_activitynum;
        public static final int tv_babyinfo = R.id.tv_babyinfo;
        public static final int tv_comment_num = R.id.tv_comment_num;
        public static final int tv_confirm = R.id.tv_confirm;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_continue = R.id.tv_continue;
        public static final int tv_floorno = R.id.tv_floorno;
        public static final int tv_getuptime = R.id.tv_getuptime;
        public static final int tv_like = R.id.tv_like;
        public static final int tv_readcount = R.id.tv_readcount;
        public static final int tv_reply_content = R.id.tv_reply_content;
        public static final int tv_reply_floorno = R.id.tv_reply_floorno;
        public static final int tv_reply_name = R.id.tv_reply_name;
        public static final int tv_sellptime = R.id.tv_sellptime;
        public static final int tv_time = R.id.tv_time;
        public static final int tv_tipinfo = R.id.tv_tipinfo;
        public static final int tv_username = R.id.tv_username;
        /**
         * findViewById returns the first match in the tree, so an id must be unique within one
         * layout. The same name across layouts is one shared int.
         */
        public static final int erl_password = R.id.erl_password;
        public static final int erl_password2 = R.id.erl_password2;
        public static final int erl_phonenumber = R.id.erl_phonenumber;
        public static final int erl_verfication = R.id.erl_verfication;
        public static final int et_nickname = R.id.et_nickname;
        public static final int id_icon = R.id.id_icon;
        public static final int id_tvattr = R.id.id_tvattr;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_logo = R.id.iv_logo;
        public static final int pb_state = R.id.pb_state;
        public static final int sb_verification = R.id.sb_verification;
        public static final int tv_appname = R.id.tv_appname;
        public static final int tv_birthday = R.id.tv_birthday;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_commit = R.id.tv_commit;
        public static final int tv_exit = R.id.tv_exit;
        public static final int tv_getverfication = R.id.tv_getverfication;
        public static final int tv_info = R.id.tv_info;
        public static final int tv_nickname = R.id.tv_nickname;
        public static final int tv_link = R.id.tv_link;
        public static final int tv_loginregister = R.id.tv_loginregister;
        public static final int tv_register = R.id.tv_register;
        public static final int tv_resetpassword = R.id.tv_resetpassword;
        public static final int tv_sex = R.id.tv_sex;
        public static final int tv_submit = R.id.tv_submit;
        public static final int tv_tip = R.id.tv_tip;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_tologin = R.id.tv_tologin;
        public static final int tv_user_agreement = R.id.tv_user_agreement;
        public static final int tv_versionname = R.id.tv_versionname;
        public static final int webview = R.id.webview;
    }
    /**
     * String ids. Resolve them with getString on a Context so the text for the current locale is
     * used.
     */
    public static final class StringResources {
        public static final int boon_activitnum = R.string.boon_activitnum;
        public static final int netdowload_tip = R.string.netdowload_tip;
        public static final int postinfo_commentnum = R.string.postinfo_commentnum;
        public static final int rest_getup_time = R.string.rest_getup_time;
        public static final int rest_night_close = R.string.rest_night_close;
        public static final int rest_night_open = R.string.rest_night_open;
        public static final int rest_sellp_time = R.string.rest_sellp_time;
        public static final int mine_aboutus = R.string.mine_aboutus;
        public static final int mine_babyinfo = R.string.mine_babyinfo;
        /**
         * These are separate constants, not an array, and R ids are not guaranteed to be
         * consecutive. Code that wants them in sequence must list them itself.
         */
        public static final int wake_time_0500 = R.string.wake_time_0500;
        public static final int wake_time_0530 = R.string.wake_time_0530;
        public static final int wake_time_0600 = R.string.wake_time_0600;
        public static final int wake_time_0630 = R.string.wake_time_0630;
        public static final int wake_time_0700 = R.string.wake_time_0700;
        public static final int wake_time_0730 = R.string.wake_time_0730;
        public static final int wake_time_0800 = R.string.wake_time_0800;
        public static final int wake_time_0830 = R.string.wake_time_0830;
        public static final int wake_time_0900 = R.string.wake_time_0900;
        public static final int sleep_time_2000 = R.string.sleep_time_2000;
        public static final int sleep_time_2030 = R.string.sleep_time_2030;
        public static final int sleep_time_2100 = R.string.sleep_time_2100;
        public static final int sleep_time_2130 = R.string.sleep_time_2130;
        public static final int sleep_time_2200 = R.string.sleep_time_2200;
        public static final int sleep_time_2230 = R.string.sleep_time_2230;
        public static final int sleep_time_2300 = R.string.sleep_time_2300;
        public static final int sleep_time_2330 = R.string.sleep_time_2330;
        public static final int sleep_time_0000 = R.string.sleep_time_0000;
    }
    /**
     * Color ids, not color values. Resolve them with ContextCompat.getColor or
     * getResources().getColor before passing them to setTextColor, which expects an ARGB int.
     */
    public static final class ColorResources {
        public static final int black100 = R.color.black100;
        public static final int button_text_blue = R.color.button_text_blue;
        public static final int button_text_grey = R.color.button_text_grey;
        public static final int rest_close = R.color.rest_close;
        public static final int rest_open = R.color.rest_open;
        public static final int white = R.color.white;
        public static final int ir_title = R.color.ir_title;
        public static final int key_red = R.color.key_red;
        public static final int underline_common = R.color.underline_common;
    }
    /**
     * Row layouts kept apart from LayoutResources. When inflating one into a list, pass the list
     * as parent with attachToRoot false, so its layout params apply without the row being added
     * twice.
     */
    public static final class ItemLayoutResources {
        public static final int item_activityboon = R.layout.item_activityboon;
        public static final int item_activityboon_ad = R.layout.item_activityboon_ad;
        public static final int item_activityboon_advideo = R.layout.item_activityboon_advideo;
        public static final int item_post_comment = R.layout.item_post_comment;
        public static final int item_post_commentfirst = R.layout.item_post_commentfirst;
        public static final int item_praise = R.layout.item_praise;
    }
    /**
     * A style id is applied as a whole theme, for example through a Dialog constructor that takes
     * a theme id.
     */
    public static final class StyleResources {
        public static final int Common_Dialog = R.style.Common_Dialog;
    }
    /**
     * Attributes of a custom view. InfoRelativeLayout is the array of attribute ids given to
     * obtainStyledAttributes, and each InfoRelativeLayout_ int is an index into the returned
     * TypedArray.
     */
    public static final class StyleableResources {
        /**
         * This is the same array object as R's, so changing its elements would also change what R
         * holds.
         */
        public static final int[] InfoRelativeLayout = R.styleable.InfoRelativeLayout;
        /**
         * Indices follow the order in which the attributes were assigned. Read values through
         * these constants, for example getBoolean(InfoRelativeLayout_hasArrow, false), never by a
         * literal position.
         */
        public static final int InfoRelativeLayout_attr = R.styleable.InfoRelativeLayout_attr;
        public static final int InfoRelativeLayout_image = R.styleable.InfoRelativeLayout_image;
        public static final int InfoRelativeLayout_hasArrow = R.styleable.InfoRelativeLayout_hasArrow;
        public static final int InfoRelativeLayout_hasUnderline = R.styleable.InfoRelativeLayout_hasUnderline;
        /**
         * Call recycle on the TypedArray once the last of these attributes has been read.
         */
        public static final int InfoRelativeLayout_name_marginLeft = R.styleable.InfoRelativeLayout_name_marginLeft;
    }
}
