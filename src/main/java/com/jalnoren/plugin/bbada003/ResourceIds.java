/*
 * Fixed integer ids for resources, grouped into nested classes by kind: styleables, strings,
 * prompt strings, drawables, layouts, style drawables, view ids, dimens, styles, animations,
 * attributes and a text background. Each value is a literal, so it must equal the id that the
 * packaged resource table assigns to that resource, or a lookup finds a different resource or
 * none. The styleable arrays hold attribute ids, and their index constants give positions within
 * those arrays. Several of those array entries repeat values listed in AttrIds.
 */
package com.jalnoren.plugin.bbada003;

/**
 * Every int field is a static final constant set from a literal, so Java copies its value into the
 * code that uses it; changing a value here only takes effect in callers that are compiled again.
 */
public final class ResourceIds {

    /**
     * Styleable资源
     */
    public static final class StyleableIds {

        /**
         * The single entry has the same value as AttrIds.crvColor, which is why
         * CircleProgressView_crvColor is 0.
         */
        public static final int[] CircleProgressView = new int[]{2130771970};

        /**
         * {@link R.attr#crvColor}.
         */
        public static final int CircleProgressView_crvColor = 0;

        /**
         * Six entries in ascending order. Positions 0 and 1 are the ids behind the android
         * orientation and descendantFocusability indexes. Positions 2 to 5 equal
         * AttrIds.layoutManager, spanCount, reverseLayout and stackFromEnd, so
         * RecyclerView_spanCount = 3 selects 2130771982. Inserting or reordering entries would
         * shift every index constant below.
         */
        public static final int[] RecyclerView = new int[]{16842948, 16842993,
                2130771981, 2130771982,  2130771983, 2130771984};

        /**
         * {@link android#orientation}.
         */
        public static final int RecyclerView_android_orientation = 0;
        /**
         * {@link android#descendantFocusability}.
         */
        public static final int RecyclerView_android_descendantFocusability = 1;
        /**
         * {@link R.attr#layoutManager}.
         */
        public static final int RecyclerView_layoutManager = 2;
        /**
         * {@link R.attr#spanCount}.
         */
        public static final int RecyclerView_spanCount = 3;
        /**
         * {@link R.attr#reverseLayout}.
         */
        public static final int RecyclerView_reverseLayout = 4;
        /**
         * {@link R.attr#stackFromEnd}.
         */
        public static final int RecyclerView_stackFromEnd = 5;

        /**
         * The entries equal AttrIds.tpbText, tpbColor and tpbTextSize, in the order given by the
         * index constants 0, 1 and 2 below.
         */
        public static final int[] TextProgressBar = new int[]{2130771997, 2130771998, 2130771999};

        /**
         * {@link R.attr#tpbText}.
         */
        public static final int TextProgressBar_tpbText = 0;
        /**
         * {@link R.attr#tpbColor}.
         */
        public static final int TextProgressBar_tpbColor = 1;
        /**
         * {@link R.attr#tpbTextSize}.
         */
        public static final int TextProgressBar_tpbTextSize = 2;

    }

    /**
     * StringIds资源
     */
    public static final class StringIds {
        /**
         * {@link R.string#app_name}.
         */
        public static final int app_name = 2131296268;
        /**
         * {@link R.string#bbad_loading}.
         */
        public static final int bbad_loading = 2131296292;
        /**
         * {@link R.string#bbad_video_will_start_in}.
         */
        public static final int bbad_video_will_start_in = 2131296294;
        /**
         * {@link R.string#bb_network_not_available}.
         */
        public static final int bb_network_not_available = 2131296284;
        /**
         * {@link R.string#bb_please_turn_on_wifi}.
         */
        public static final int bb_please_turn_on_wifi = 2131296286;
        /**
         * {@link R.string#bb_ready_to_download}.
         */
        public static final int bb_ready_to_download = 2131296289;
        /**
         * {@link R.string#bb_turn_on_wifi}.
         */
        public static final int bb_turn_on_wifi = 2131296351;
        /**
         * {@link R.string#bb_downloading}.
         */
        public static final int bb_downloading = 2131296350;

        /**
         * {@link R.string#drm_message_dialog_check_failed}.
         */
        public static final int drm_message_dialog_check_failed = 2131296256;
        /**
         * {@link R.string#drm_message_dialog_gamebox_not_agreed}.
         */
        public static final int drm_message_dialog_gamebox_not_agreed = 2131296257;
        /**
         * {@link R.string#drm_message_dialog_get_drm_sign_failed}.
         */
        public static final int drm_message_dialog_get_drm_sign_failed = 2131296258;
        /**
         * {@link R.string#drm_message_dialog_get_drm_sign_failed_no_internet}.
         */
        public static final int drm_message_dialog_get_drm_sign_failed_no_internet = 2131296259;
        /**
         * {@link R.string#drm_message_dialog_hiapp_not_agreed}.
         */
        public static final int drm_message_dialog_hiapp_not_agreed = 2131296260;
        /**
         * {@link R.string#drm_message_dialog_hiapp_not_installed}.
         */
        public static final int drm_message_dialog_hiapp_not_installed = 2131296261;
        /**
         * {@link R.string#drm_message_dialog_loading}.
         */
        public static final int drm_message_dialog_loading = 2131296262;
        /**
         * {@link R.string#drm_message_dialog_not_logged}.
         */
        public static final int drm_message_dialog_not_logged = 2131296263;
        /**
         * {@link R.string#drm_message_dialog_user_interrupt}.
         */
        public static final int drm_message_dialog_user_interrupt = 2131296264;
    }

    /**
     * Interface资源
     */
    public static final class PromptStringIds {
        /**
         * {@link R.interface#no_wifi_qiqi}.
         */
        public static final int no_wifi_qiqi = 2131099650;
        /**
         * {@link R.interface#unlock_click}.
         */
        public static final int unlock_click = 2131099663;
        /**
         * {@link R.interface#nowifi_zh}.
         */
        public static final int nowifi_zh = 2131099655;
    }

    /**
     * Drawable资源
     */
    public static final class DrawableIds {
        /**
         * {@link R.drawable#jalnoren_web_back_button}.
         */
        public static final int jalnoren_web_back_button = 2130903069;
        /**
         * {@link R.drawable#jalnoren_web_net_error}.
         */
        public static final int jalnoren_web_net_error = 2130903071;
        /**
         * {@link R.drawable#jalnoren_web_no_network}.
         */
        public static final int jalnoren_web_no_network = 2130903072;
        /**
         * {@link R.drawable#black}.
         */
        public static final int black = 2130903084;
        /**
         * {@link R.drawable#btnback}.
         */
        public static final int btnback = 2130903090;
        /**
         * {@link R.drawable#bus_anim_1}.
         */
        public static final int bus_anim_1 = 2130903091;
        /**
         * {@link R.drawable#bus_anim_2}.
         */
        public static final int bus_anim_2 = 2130903092;
        /**
         * {@link R.drawable#bus_anim_3}.
         */
        public static final int bus_anim_3 = 2130903093;
        /**
         * {@link R.drawable#bus_anim_4}.
         */
        public static final int bus_anim_4 = 2130903094;
        /**
         * {@link R.drawable#bus_anim_5}.
         */
        public static final int bus_anim_5 = 2130903095;
        /**
         * {@link R.drawable#frame_ad}.
         */
        public static final int frame_ad = 2130903098;
        /**
         * {@link R.drawable#ic_launcher}.
         */
        public static final int ic_launcher = 2130903113;
        /**
         * {@link R.drawable#iv_back}.
         */
        public static final int iv_back = 2130903133;
        /**
         * {@link R.drawable#trans}.
         */
        public static final int trans = 2130903256;

        /**
         * {@link R.drawable#native_ad_frame}.
         */
        public static final int native_ad_frame = 2130903217;
        /**
         * {@link R.drawable#native_ad_close_btn}.
         */
        public static final int native_ad_close_btn = 2130903216;
        /**
         * {@link R.drawable#native_ad_frame_vertical}.
         */
        public static final int native_ad_frame_vertical = 2130903218;
        /**
         * {@link R.drawable#native_amusement}.
         */
        public static final int native_amusement = 2130903219;
        /**
         * {@link R.drawable#native_amusement_v}.
         */
        public static final int native_amusement_v = 2130903220;
        /**
         * {@link R.drawable#nativead_babybusworld}.
         */
        public static final int nativead_babybusworld = 2130903221;
        /**
         * {@link R.drawable#nativead_babybusworld_v}.
         */
        public static final int nativead_babybusworld_v = 2130903222;
        /**
         * {@link R.drawable#nativead_worldland}.
         */
        public static final int nativead_worldland = 2130903223;
        /**
         * {@link R.drawable#nativead_worldland_v}.
         */
        public static final int nativead_worldland_v = 2130903224;

        /**
         * {@link R.drawable#tsa_ad_logo}.
         */
        public static final int tsa_ad_logo = 2130903257;

        /**
         * {@link R.drawable#use_ad_jalnoren_blue}.
         */
        public static final int use_ad_jalnoren_blue = 2130903258;
        /**
         * {@link R.drawable#use_ad_jalnoren_wihte}.
         */
        public static final int use_ad_jalnoren_wihte = 2130903259;
        /**
         * {@link R.drawable#use_ad_video_frame}.
         */
        public static final int use_ad_video_frame = 2130903261;
        /**
         * {@link R.drawable#use_ad_close_btn}.
         */
        public static final int use_ad_close_btn = 2130903260;

        /**
         * {@link R.drawable#video_ad_default_a005}.
         */
        public static final int video_ad_default_a005 = 2130903262;
        /**
         * {@link R.drawable#video_ad_default_a005_vertical}.
         */
        public static final int video_ad_default_a005_vertical = 2130903263;

        /**
         * {@link R.drawable#ic_close_ad}.
         */
        public static final int ic_close_ad = 2130903106;
        /**
         * {@link R.drawable#ic_close_ad_v}.
         */
        public static final int ic_close_ad_v = 2130903107;
    }

    /**
     * Layout资源
     */
    public static final class LayoutIds {

        /**
         * {@link R.layout#layout#bb_bbad_native_view}.
         */
        public static final int bb_bbad_native_view = 2130968605;
        /**
         * {@link R.layout#layout#bb_bbad_frame_view}.
         */
        public static final int bb_bbad_frame_view = 2130968603;
        /**
         * {@link R.layout#layout#bb_bbad_loading_view}.
         */
        public static final int bb_bbad_loading_view = 2130968604;
        /**
         * {@link R.layout#layout#bb_bbad_progress_view}.
         */
        public static final int bb_bbad_progress_view = 2130968606;
        /**
         * {@link R.layout#layout#bb_bbad_video_view}.
         */
        public static final int bb_bbad_video_view = 2130968607;
        /**
         * {@link R.layout#layout#bb_bbad_view}.
         */
        public static final int bb_bbad_view = 2130968608;
        /**
         * {@link R.layout#layout#bb_bbad_web_view}.
         */
        public static final int bb_bbad_web_view = 2130968609;

        /**
         * {@link R.layout#layout#bb_custom_dialog_exit}.
         */
        public static final int bb_custom_dialog_exit = 2130968610;
        /**
         * {@link R.layout#layout#bb_custom_dialog_invoke}.
         */
        public static final int bb_custom_dialog_invoke = 2130968611;

        /**
         * {@link R.layout#layout#bb_html_adview}.
         */
        public static final int bb_html_adview = 2130968612;
        /**
         * {@link R.layout#layout#bb_html_adview_banner}.
         */
        public static final int bb_html_adview_banner = 2130968613;

        /**
         * {@link R.layout#act_bb_parent}.
         */
        public static final int act_bb_parent = 2130968576;

        /**
         * {@link R.layout#layout#actionbar_bb_parent}.
         */
        public static final int actionbar_bb_parent = 2130968589;

        /**
         * {@link R.layout#layout#dialog_loading}.
         */
        public static final int dialog_loading = 2130968624;

    }

    /**
     * StyleDrawable资源
     */
    public static final class StyleDrawableIds {
        /**
         * {@link R.drawable#style#bb_bbad_progress_textview_style}.
         */
        public static final int bb_bbad_progress_textview_style = 2130837509;
        /**
         * {@link R.drawable#style#bb_progress_bus_anim}.
         */
        public static final int bb_progress_bus_anim = 2130837510;

        /**
         * {@link R.drawable#style#native_ad_frame}.
         */
        public static final int native_ad_frame = 2130837534;

    }

    /**
     * Id资源
     */
    public static final class ViewIds {
        /**
         * {@link R.id#id#activity_main}.
         */
        public static final int activity_main = 2131427445;
        /**
         * {@link R.id#id#bb_bbad_loading_imageview}.
         */
        public static final int bb_bbad_loading_imageview = 2131427492;
        /**
         * {@link R.id#id#bb_bbad_native_content}.
         */
        public static final int bb_bbad_native_content = 2131427493;
        /**
         * {@link R.id#id#bb_bbad_video_view}.
         */
        public static final int bb_bbad_video_view = 2131427503;
        /**
         * {@link R.id#id#bb_bbad_video_view_bbvideoview}.
         */
        public static final int bb_bbad_video_view_bbvideoview = 2131427501;
        /**
         * {@link R.id#id#bb_bbad_progress_view_textview}.
         */
        public static final int bb_bbad_progress_view_textview = 2131427500;
        /**
         * {@link R.id#id#bb_bbad_frame_view_btn_close}.
         */
        public static final int bb_bbad_frame_view_btn_close = 2131427491;
        /**
         * {@link R.id#id#bb_bbad_web_view}.
         */
        public static final int bb_bbad_web_view = 2131427502;
        /**
         * {@link R.id#id#bb_bbad_web_view_webview}.
         */
        public static final int bb_bbad_web_view_webview = 2131427507;
        /**
         * {@link R.id#id#bb_bbad_loading_view}.
         */
        public static final int bb_bbad_loading_view = 2131427504;
        /**
         * {@link R.id#id#bb_bbad_progress_view}.
         */
        public static final int bb_bbad_progress_view = 2131427505;

        /**
         * {@link R.id#id#iv_back}.
         */
        public static final int iv_back = 2131427374;

        /**
         * {@link R.id#id#bb_bbad_frame_view}.
         */
        public static final int bb_bbad_frame_view = 2131427506;

        /**
         * {@link R.id#id#item_touch_helper_previous_elevation}.
         */
        public static final int item_touch_helper_previous_elevation = 2131427345;

        /**
         * {@link R.id#id#bb_bbad_native_close_btn}.
         */
        public static final int bb_bbad_native_close_btn = 2131427499;
        /**
         * {@link R.id#id#bb_bbad_native_frame}.
         */
        public static final int bb_bbad_native_frame = 2131427497;
        /**
         * {@link R.id#id#bb_bbad_native_frame_ad}.
         */
        public static final int bb_bbad_native_frame_ad = 2131427498;
        /**
         * {@link R.id#id#bb_bbad_native_bottomad}.
         */
        public static final int bb_bbad_native_bottomad = 2131427494;
        /**
         * {@link R.id#id#bb_bbad_native_content_button}.
         */
        public static final int bb_bbad_native_content_button = 2131427496;
        /**
         * {@link R.id#id#bb_bbad_native_content_image}.
         */
        public static final int bb_bbad_native_content_image = 2131427495;

        /**
         * {@link R.id#id#bb_custom_dialog_exit_btn_cancel}.
         */
        public static final int bb_custom_dialog_exit_btn_cancel = 2131427511;
        /**
         * {@link R.id#id#bb_custom_dialog_exit_btn_exit}.
         */
        public static final int bb_custom_dialog_exit_btn_exit = 2131427510;
        /**
         * {@link R.id#id#bb_custom_dialog_exit_image_button}.
         */
        public static final int bb_custom_dialog_exit_image_button = 2131427509;
        /**
         * {@link R.id#id#bb_custom_dialog_exit_textview_title}.
         */
        public static final int bb_custom_dialog_exit_textview_title = 2131427508;

        /**
         * {@link R.id#id#bb_custom_dialog_invoke_btn_cancel}.
         */
        public static final int bb_custom_dialog_invoke_btn_cancel = 2131427515;
        /**
         * {@link R.id#id#bb_custom_dialog_invoke_btn_invoke}.
         */
        public static final int bb_custom_dialog_invoke_btn_invoke = 2131427514;
        /**
         * {@link R.id#id#bb_custom_dialog_invoke_textview_content}.
         */
        public static final int bb_custom_dialog_invoke_textview_content = 2131427513;
        /**
         * {@link R.id#id#bb_custom_dialog_invoke_textview_title}.
         */
        public static final int bb_custom_dialog_invoke_textview_title = 2131427512;

        /**
         * {@link R.id#id#bb_html_adview_frame}.
         */
        public static final int bb_html_adview_frame = 2131427516;
        /**
         * {@link R.id#id#bb_html_adview_frame_01}.
         */
        public static final int bb_html_adview_frame_01 = 2131427517;
        /**
         * {@link R.id#id#bb_html_adview_frame_03}.
         */
        public static final int bb_html_adview_frame_03 = 2131427522;
        /**
         * {@link R.id#id#bb_html_adview_content_02}.
         */
        public static final int bb_html_adview_content_02 = 2131427518;
        /**
         * {@link R.id#id#bb_html_adview_content_02_bottom}.
         */
        public static final int bb_html_adview_content_02_bottom = 2131427521;
        /**
         * {@link R.id#id#bb_html_adview_content_02_top}.
         */
        public static final int bb_html_adview_content_02_top = 2131427519;
        /**
         * {@link R.id#id#bb_html_adview_webview}.
         */
        public static final int bb_html_adview_webview = 2131427520;
        /**
         * {@link R.id#id#bb_html_adview_webview_banner}.
         */
        public static final int bb_html_adview_webview_banner = 2131427523;

        /**
         * {@link R.id#id#fl_content}.
         */
        public static final int fl_content = 2131427349;

        /**
         * {@link R.id#id#tv_title}.
         */
        public static final int tv_title = 2131427466;

        /**
         * {@link R.id#id#fl_title_right}.
         */
        public static final int fl_title_right = 2131427467;
        /**
         * {@link R.id#id#v_shadow}.
         */
        public static final int v_shadow = 2131427468;

        /**
         * {@link R.id#id#pb}.
         */
        public static final int pb = 2131427547;

        /**
         * {@link R.id#id#tv}.
         */
        public static final int tv = 2131427548;

    }

    /**
     * Dimen资源
     */
    public static final class DimenIds {

        /**
         * {@link R.dimen#item_touch_helper_swipe_escape_velocity}.
         */
        public static final int item_touch_helper_swipe_escape_velocity = 2131230725;

        /**
         * {@link R.dimen#item_touch_helper_swipe_escape_max_velocity}.
         */
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131230724;

        /**
         * {@link R.dimen#item_touch_helper_max_drag_scroll_per_frame}.
         */
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230723;

    }

    /**
     * Style资源
     */
    public static final class StyleIds {
        /**
         * {@link R.style#Dialog}.
         */
        public static final int Dialog = 2131165187;
    }

    /**
     * Anim资源
     */
    public static final class AnimIds {

        /**
         * {@link R.anim#fade_in}.
         */
        public static final int fade_in = 2131034113;
        /**
         * {@link R.anim#fade_out}.
         */
        public static final int fade_out = 2131034114;
        /**
         * {@link R.anim#slide_left_in}.
         */
        public static final int slide_left_in = 2131034117;
        /**
         * {@link R.anim#slide_left_out}.
         */
        public static final int slide_left_out = 2131034118;
        /**
         * {@link R.anim#slide_right_in}.
         */
        public static final int slide_right_in = 2131034119;
        /**
         * {@link R.anim#slide_right_out}.
         */
        public static final int slide_right_out = 2131034120;
        /**
         * {@link R.anim#ani_loading_dialog}.
         */
        public static final int ani_loading_dialog = 2131034112;

    }

    /**
     * Attr资源
     */
    public static final class AttrIds {
        /**
         * {@link R.attr#crvColor}.
         */
        public static final int crvColor = 2130771970;

        /**
         * {@link R.attr#layoutManager}.
         */
        public static final int layoutManager = 2130771981;

        /**
         * {@link R.attr#spanCount}.
         */
        public static final int spanCount = 2130771982;

        /**
         * {@link R.attr#reverseLayout}.
         */
        public static final int reverseLayout = 2130771983;

        /**
         * {@link R.attr#stackFromEnd}.
         */
        public static final int stackFromEnd = 2130771984;

        /**
         * {@link R.attr#tpbText}.
         */
        public static final int tpbText = 2130771997;
        /**
         * {@link R.attr#tpbColor}.
         */
        public static final int tpbColor = 2130771998;
        /**
         * {@link R.attr#tpbTextSize}.
         */
        public static final int tpbTextSize = 2130771999;

    }

    /**
     * TextBg资源
     */
    public static final class TextBgIds {
        /**
         * {@link R.textBg#text_bg}.
         */
        public static final int text_bg = 2131361828;
    }

}
