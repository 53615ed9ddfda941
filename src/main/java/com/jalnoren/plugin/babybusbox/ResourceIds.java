/*
 * Maps resource names to fixed Android resource ID integers, with one nested class per kind of
 * resource, for APIs that take a resource ID; PluginJalnorenBox, for example, passes
 * AnimIds.fade_in and fade_out. Every value is a literal rather than a reference to generated R
 * fields. Each one is correct only while it equals the ID in the resource table packaged with the
 * app, and a mismatch still compiles. The int fields are compile-time constants that Java inlines
 * into callers, so all users must be recompiled after an edit. The StyleableIds arrays are read at
 * run time.
 */
package com.jalnoren.plugin.babybusbox;

/**
 * Has no state or instances of its own; callers reach every value as ResourceIds.Group.name.
 */
public final class ResourceIds {

    /**
     * Animation IDs, for APIs such as overridePendingTransition(enterAnim, exitAnim) or
     * AnimationUtils.loadAnimation. Each pair gives the incoming activity its _in animation and
     * the outgoing activity its _out one.
     */
    public static final class AnimIds {
        public static final int ani_loading_dialog = 2131034112;

        public static final int fade_in = 2131034113;

        public static final int fade_out = 2131034114;

        /**
         * Values in this group are not consecutive: fade_out is 2131034114 and slide_left_in is
         * 2131034117. No ID can be found by adding an offset to a neighbour, so always use the
         * named constant.
         */
        public static final int slide_left_in = 2131034117;

        public static final int slide_left_out = 2131034118;

        public static final int slide_right_in = 2131034119;

        public static final int slide_right_out = 2131034120;
    }

    /**
     * Custom attribute IDs. Each value is repeated as a literal inside a StyleableIds array; for
     * example, crvColor 2130771970 is the only entry of StyleableIds.CircleProgressView. Changing
     * a value here without changing that array entry makes reads by index and reads by ID
     * disagree.
     */
    public static final class AttrIds {
        /**
         * <p>Resource ID: 2130771970 / 0x7f010002
         */
        public static final int crvColor = 2130771970;

        /**
         * <p>Resource ID: 2130771981 / 0x7f01000d
         */
        public static final int layoutManager = 2130771981;

        /**
         * <p>Resource ID: 2130771983 / 0x7f01000f
         */
        public static final int reverseLayout = 2130771983;

        /**
         * <p>Resource ID: 2130771982 / 0x7f01000e
         */
        public static final int spanCount = 2130771982;

        /**
         * <p>Resource ID: 2130771984 / 0x7f010010
         */
        public static final int stackFromEnd = 2130771984;

        /**
         * <p>Resource ID: 2130771998 / 0x7f01001e
         */
        public static final int tpbColor = 2130771998;

        /**
         * <p>Resource ID: 2130771997 / 0x7f01001d
         */
        public static final int tpbText = 2130771997;

        /**
         * <p>Resource ID: 2130771999 / 0x7f01001f
         */
        public static final int tpbTextSize = 2130771999;
    }

    /**
     * Color resource IDs, for Resources.getColor or ContextCompat.getColor. They are IDs, not ARGB
     * values. Passing one directly to a method that expects a color int, such as
     * setTextColor(int), paints an arbitrary color and does not fail.
     */
    public static final class ColorIds {
        public static final int colorAccent = 2131361805;

        public static final int scrollbar = 2131361826;

        public static final int text = 2131361827;

        public static final int text_bg = 2131361828;

        public static final int white = 2131361846;
    }

    /**
     * Dimension IDs, resolved through Resources.getDimension or getDimensionPixelSize to get a
     * size for the current screen density. The integer itself is not a size in pixels.
     */
    public static final class DimenIds {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230723;

        public static final int item_touch_helper_swipe_escape_max_velocity = 2131230724;

        public static final int item_touch_helper_swipe_escape_velocity = 2131230725;
    }

    /**
     * Drawable IDs, for getDrawable, setImageResource or setBackgroundResource. Names can repeat
     * across groups with different values: native_ad_frame is 2130837534 here but 2130903217 in
     * MipmapIds. The group a caller picks decides which resource loads.
     */
    public static final class ImageIds {
        public static final int bb_bbad_progress_textview_style = 2130837509;

        public static final int bb_progress_bus_anim = 2130837510;

        public static final int ly_show_bg = 2130837533;

        public static final int native_ad_frame = 2130837534;

        public static final int shape_line_white = 2130837582;

        public static final int shape_scrollbar = 2130837591;
    }

    /**
     * Layout IDs, for LayoutInflater.inflate or Activity.setContentView. They are not view IDs:
     * bb_bbad_frame_view here is 2130968603, while the view of the same name is
     * ViewIds.bb_bbad_frame_view, 2131427506. Passing the layout ID to findViewById finds nothing,
     * and inflating with the view ID throws Resources.NotFoundException.
     */
    public static final class LayoutIds {
        public static final int act_bb_parent = 2130968576;

        public static final int act_local_box = 2130968578;

        public static final int actionbar_bb_parent = 2130968589;

        public static final int bb_bbad_frame_view = 2130968603;

        public static final int bb_bbad_loading_view = 2130968604;

        public static final int bb_bbad_native_view = 2130968605;

        public static final int bb_bbad_progress_view = 2130968606;

        public static final int bb_bbad_video_view = 2130968607;

        public static final int bb_bbad_view = 2130968608;

        public static final int bb_bbad_web_view = 2130968609;

        public static final int bb_custom_dialog_exit = 2130968610;

        public static final int bb_custom_dialog_invoke = 2130968611;

        public static final int bb_html_adview = 2130968612;

        public static final int bb_html_adview_banner = 2130968613;

        public static final int dialog_loading = 2130968624;

        public static final int item_view = 2130968660;
    }

    /**
     * String IDs, resolved through Context.getString or the int overload of TextView.setText. The
     * Javadoc on each field repeats its value in hexadecimal, which helps when matching it against
     * a resource dump.
     */
    public static final class StringIds {
        /**
         * <p>Resource ID: 2131296268 / 0x7f09000c
         */
        public static final int app_name = 2131296268;

        /**
         * <p>Resource ID: 2131296350 / 0x7f09005e
         */
        public static final int bb_downloading = 2131296350;

        /**
         * <p>Resource ID: 2131296284 / 0x7f09001c
         */
        public static final int bb_network_not_available = 2131296284;

        /**
         * <p>Resource ID: 2131296286 / 0x7f09001e
         */
        public static final int bb_please_turn_on_wifi = 2131296286;

        /**
         * <p>Resource ID: 2131296289 / 0x7f090021
         */
        public static final int bb_ready_to_download = 2131296289;

        /**
         * <p>Resource ID: 2131296351 / 0x7f09005f
         */
        public static final int bb_turn_on_wifi = 2131296351;

        /**
         * <p>Resource ID: 2131296292 / 0x7f090024
         */
        public static final int bbad_loading = 2131296292;

        /**
         * <p>Resource ID: 2131296294 / 0x7f090026
         */
        public static final int bbad_video_will_start_in = 2131296294;

        /**
         * <p>Resource ID: 2131296256 / 0x7f090000
         */
        public static final int drm_message_dialog_check_failed = 2131296256;

        /**
         * <p>Resource ID: 2131296257 / 0x7f090001
         */
        public static final int drm_message_dialog_gamebox_not_agreed = 2131296257;

        /**
         * <p>Resource ID: 2131296258 / 0x7f090002
         */
        public static final int drm_message_dialog_get_drm_sign_failed = 2131296258;

        /**
         * <p>Resource ID: 2131296259 / 0x7f090003
         */
        public static final int drm_message_dialog_get_drm_sign_failed_no_internet = 2131296259;

        /**
         * <p>Resource ID: 2131296260 / 0x7f090004
         */
        public static final int drm_message_dialog_hiapp_not_agreed = 2131296260;

        /**
         * <p>Resource ID: 2131296261 / 0x7f090005
         */
        public static final int drm_message_dialog_hiapp_not_installed = 2131296261;

        /**
         * <p>Resource ID: 2131296262 / 0x7f090006
         */
        public static final int drm_message_dialog_loading = 2131296262;

        /**
         * <p>Resource ID: 2131296263 / 0x7f090007
         */
        public static final int drm_message_dialog_not_logged = 2131296263;

        /**
         * <p>Resource ID: 2131296264 / 0x7f090008
         */
        public static final int drm_message_dialog_user_interrupt = 2131296264;

        /**
         * <p>Resource ID: 2131296392 / 0x7f090088
         */
        public static final int ellipsis = 2131296392;

        /**
         * <p>Resource ID: 2131296454 / 0x7f0900c6
         */
        public static final int str_enjoy = 2131296454;

        /**
         * <p>Resource ID: 2131296455 / 0x7f0900c7
         */
        public static final int str_hot = 2131296455;

        /**
         * <p>Resource ID: 2131296456 / 0x7f0900c8
         */
        public static final int str_un_install = 2131296456;
    }

    /**
     * Attribute arrays and index constants for reading XML attributes. An array is passed to
     * obtainStyledAttributes, which requires its entries in ascending order. Each index is a
     * position in the returned TypedArray. For example, RecyclerView_spanCount is 3, and
     * RecyclerView[3] is 2130771982, the value of AttrIds.spanCount, so
     * getInt(RecyclerView_spanCount, default) reads spanCount. Inserting or reordering an array
     * entry shifts every later position, so the index constants must change with it.
     */
    public static final class StyleableIds {
        /**
         * There is one entry, so CircleProgressView_crvColor, 0, is the only valid index.
         */
        public static final int[] CircleProgressView = { 2130771970 };

        public static final int CircleProgressView_crvColor = 0;

        /**
         * The first two entries are smaller than every AttrIds value, which keeps the array
         * ascending. The index constants name them android:orientation (0) and
         * android:descendantFocusability (1); neither appears in AttrIds.
         */
        public static final int[] RecyclerView = { 16842948, 16842993, 2130771981, 2130771982, 2130771983, 2130771984 };

        public static final int RecyclerView_android_descendantFocusability = 1;

        public static final int RecyclerView_android_orientation = 0;

        public static final int RecyclerView_layoutManager = 2;

        public static final int RecyclerView_reverseLayout = 4;

        public static final int RecyclerView_spanCount = 3;

        public static final int RecyclerView_stackFromEnd = 5;

        /**
         * These indexes follow the array declared below them, ordered by ascending ID rather than
         * by declaration. tpbText 2130771997 is at 0, tpbColor 2130771998 at 1, and tpbTextSize
         * 2130771999 at 2.
         */
        public static final int TextProgressBar_tpbColor = 1;

        public static final int TextProgressBar_tpbText = 0;

        public static final int TextProgressBar_tpbTextSize = 2;

        /**
         * It is declared after its indexes, which causes no problem because the indexes are plain
         * constants that do not refer to the array.
         */
        public static final int[] TextProgressBar = { 2130771997, 2130771998, 2130771999 };
    }

    /**
     * Style IDs. Dialog fits APIs that take a theme resource, such as the Dialog(Context, int)
     * constructor.
     */
    public static final class StyleIds {
        public static final int Dialog = 2131165187;
    }

    /**
     * Their values fall in a numeric range that no other group in this class uses, and the class
     * does not name their resource kind. Check what each name points to before choosing the API
     * that loads it.
     */
    public static final class MiscIds {
        public static final int no_wifi_qiqi = 2131099650;

        public static final int nowifi_zh = 2131099655;

        public static final int unlock_click = 2131099663;
    }

    /**
     * View IDs, for findViewById and for comparing against View.getId(). Names can match other
     * groups with different values: iv_back is 2131427374 here but 2130903133 in MipmapIds. A view
     * found with this iv_back may be given the MipmapIds one as its image, and swapping the two
     * loads nothing.
     */
    public static final class ViewIds {
        /**
         * <p>Resource ID: 2131427445 / 0x7f0b0075
         */
        public static final int activity_main = 2131427445;

        /**
         * <p>Resource ID: 2131427506 / 0x7f0b00b2
         */
        public static final int bb_bbad_frame_view = 2131427506;

        /**
         * <p>Resource ID: 2131427491 / 0x7f0b00a3
         */
        public static final int bb_bbad_frame_view_btn_close = 2131427491;

        /**
         * <p>Resource ID: 2131427492 / 0x7f0b00a4
         */
        public static final int bb_bbad_loading_imageview = 2131427492;

        /**
         * <p>Resource ID: 2131427504 / 0x7f0b00b0
         */
        public static final int bb_bbad_loading_view = 2131427504;

        /**
         * <p>Resource ID: 2131427494 / 0x7f0b00a6
         */
        public static final int bb_bbad_native_bottomad = 2131427494;

        /**
         * <p>Resource ID: 2131427499 / 0x7f0b00ab
         */
        public static final int bb_bbad_native_close_btn = 2131427499;

        /**
         * <p>Resource ID: 2131427493 / 0x7f0b00a5
         */
        public static final int bb_bbad_native_content = 2131427493;

        /**
         * <p>Resource ID: 2131427496 / 0x7f0b00a8
         */
        public static final int bb_bbad_native_content_button = 2131427496;

        /**
         * <p>Resource ID: 2131427495 / 0x7f0b00a7
         */
        public static final int bb_bbad_native_content_image = 2131427495;

        /**
         * <p>Resource ID: 2131427497 / 0x7f0b00a9
         */
        public static final int bb_bbad_native_frame = 2131427497;

        /**
         * <p>Resource ID: 2131427498 / 0x7f0b00aa
         */
        public static final int bb_bbad_native_frame_ad = 2131427498;

        /**
         * <p>Resource ID: 2131427505 / 0x7f0b00b1
         */
        public static final int bb_bbad_progress_view = 2131427505;

        /**
         * <p>Resource ID: 2131427500 / 0x7f0b00ac
         */
        public static final int bb_bbad_progress_view_textview = 2131427500;

        /**
         * <p>Resource ID: 2131427503 / 0x7f0b00af
         */
        public static final int bb_bbad_video_view = 2131427503;

        /**
         * <p>Resource ID: 2131427501 / 0x7f0b00ad
         */
        public static final int bb_bbad_video_view_bbvideoview = 2131427501;

        /**
         * <p>Resource ID: 2131427502 / 0x7f0b00ae
         */
        public static final int bb_bbad_web_view = 2131427502;

        /**
         * <p>Resource ID: 2131427507 / 0x7f0b00b3
         */
        public static final int bb_bbad_web_view_webview = 2131427507;

        /**
         * <p>Resource ID: 2131427511 / 0x7f0b00b7
         */
        public static final int bb_custom_dialog_exit_btn_cancel = 2131427511;

        /**
         * <p>Resource ID: 2131427510 / 0x7f0b00b6
         */
        public static final int bb_custom_dialog_exit_btn_exit = 2131427510;

        /**
         * <p>Resource ID: 2131427509 / 0x7f0b00b5
         */
        public static final int bb_custom_dialog_exit_image_button = 2131427509;

        /**
         * <p>Resource ID: 2131427508 / 0x7f0b00b4
         */
        public static final int bb_custom_dialog_exit_textview_title = 2131427508;

        /**
         * <p>Resource ID: 2131427515 / 0x7f0b00bb
         */
        public static final int bb_custom_dialog_invoke_btn_cancel = 2131427515;

        /**
         * <p>Resource ID: 2131427514 / 0x7f0b00ba
         */
        public static final int bb_custom_dialog_invoke_btn_invoke = 2131427514;

        /**
         * <p>Resource ID: 2131427513 / 0x7f0b00b9
         */
        public static final int bb_custom_dialog_invoke_textview_content = 2131427513;

        /**
         * <p>Resource ID: 2131427512 / 0x7f0b00b8
         */
        public static final int bb_custom_dialog_invoke_textview_title = 2131427512;

        /**
         * <p>Resource ID: 2131427518 / 0x7f0b00be
         */
        public static final int bb_html_adview_content_02 = 2131427518;

        /**
         * <p>Resource ID: 2131427521 / 0x7f0b00c1
         */
        public static final int bb_html_adview_content_02_bottom = 2131427521;

        /**
         * <p>Resource ID: 2131427519 / 0x7f0b00bf
         */
        public static final int bb_html_adview_content_02_top = 2131427519;

        /**
         * <p>Resource ID: 2131427516 / 0x7f0b00bc
         */
        public static final int bb_html_adview_frame = 2131427516;

        /**
         * <p>Resource ID: 2131427517 / 0x7f0b00bd
         */
        public static final int bb_html_adview_frame_01 = 2131427517;

        /**
         * <p>Resource ID: 2131427522 / 0x7f0b00c2
         */
        public static final int bb_html_adview_frame_03 = 2131427522;

        /**
         * <p>Resource ID: 2131427520 / 0x7f0b00c0
         */
        public static final int bb_html_adview_webview = 2131427520;

        /**
         * <p>Resource ID: 2131427523 / 0x7f0b00c3
         */
        public static final int bb_html_adview_webview_banner = 2131427523;

        /**
         * <p>Resource ID: 2131427349 / 0x7f0b0015
         */
        public static final int fl_content = 2131427349;

        /**
         * <p>Resource ID: 2131427467 / 0x7f0b008b
         */
        public static final int fl_title_right = 2131427467;

        /**
         * <p>Resource ID: 2131427345 / 0x7f0b0011
         */
        public static final int item_touch_helper_previous_elevation = 2131427345;

        /**
         * <p>Resource ID: 2131427374 / 0x7f0b002e
         */
        public static final int iv_back = 2131427374;

        /**
         * <p>Resource ID: 2131427386 / 0x7f0b003a
         */
        public static final int iv_bottom = 2131427386;

        /**
         * <p>Resource ID: 2131427389 / 0x7f0b003d
         */
        public static final int iv_btn_back = 2131427389;

        /**
         * <p>Resource ID: 2131427644 / 0x7f0b013c
         */
        public static final int iv_icon = 2131427644;

        /**
         * <p>Resource ID: 2131427391 / 0x7f0b003f
         */
        public static final int iv_net = 2131427391;

        /**
         * <p>Resource ID: 2131427392 / 0x7f0b0040
         */
        public static final int iv_qiqi = 2131427392;

        /**
         * <p>Resource ID: 2131427380 / 0x7f0b0034
         */
        public static final int iv_top = 2131427380;

        /**
         * <p>Resource ID: 2131427376 / 0x7f0b0030
         */
        public static final int ly_bg_show = 2131427376;

        /**
         * <p>Resource ID: 2131427385 / 0x7f0b0039
         */
        public static final int ly_bottom_title = 2131427385;

        /**
         * <p>Resource ID: 2131427390 / 0x7f0b003e
         */
        public static final int ly_net = 2131427390;

        /**
         * <p>Resource ID: 2131427375 / 0x7f0b002f
         */
        public static final int ly_root = 2131427375;

        /**
         * <p>Resource ID: 2131427378 / 0x7f0b0032
         */
        public static final int ly_show = 2131427378;

        /**
         * <p>Resource ID: 2131427379 / 0x7f0b0033
         */
        public static final int ly_top_title = 2131427379;

        /**
         * <p>Resource ID: 2131427383 / 0x7f0b0037
         */
        public static final int rc_content = 2131427383;

        /**
         * <p>Resource ID: 2131427384 / 0x7f0b0038
         */
        public static final int rc_enjoy = 2131427384;

        /**
         * <p>Resource ID: 2131427377 / 0x7f0b0031
         */
        public static final int sv_content = 2131427377;

        /**
         * <p>Resource ID: 2131427387 / 0x7f0b003b
         */
        public static final int tv_bottom = 2131427387;

        /**
         * tv (2131427548) and pb (2131427547) are adjacent numbers but declared apart. Nothing in
         * this class depends on declaration order, so new view IDs can be added anywhere in the
         * group.
         */
        public static final int tv = 2131427548;

        /**
         * <p>Resource ID: 2131427466 / 0x7f0b008a
         */
        public static final int tv_title = 2131427466;

        /**
         * <p>Resource ID: 2131427381 / 0x7f0b0035
         */
        public static final int tv_top = 2131427381;

        /**
         * view_bottom_line, along with tv, pb and view_top_line, has no hexadecimal Javadoc, so a
         * resource dump must be compared against its decimal value.
         */
        public static final int view_bottom_line = 2131427388;

        /**
         * <p>Resource ID: 2131427468 / 0x7f0b008c
         */
        public static final int v_shadow = 2131427468;

        public static final int pb = 2131427547;

        public static final int view_top_line = 2131427382;
    }

    /**
     * Mipmap IDs, for setImageResource, setBackgroundResource or getDrawable. Several names match
     * fields in ImageIds or ViewIds but hold other values, so the qualifying group name is part of
     * choosing the right resource.
     */
    public static final class MipmapIds {
        public static final int ic_launcher = 2130903113;

        public static final int iv_back = 2130903133;

        public static final int bg_lan_box = 2130903077;

        public static final int bg_lan_net = 2130903078;

        public static final int bg_por_box = 2130903081;

        public static final int bg_por_net = 2130903082;

        public static final int jalnoren_web_back_button = 2130903069;

        public static final int iv_enjoy = 2130903144;

        public static final int iv_hot = 2130903150;

        /**
         * The iv_lan_* and iv_por_* sets each carry the same five suffixes: 2g, 3g, 4g, nowifi and
         * qiqi. Code that picks between the two sets by prefix needs every suffix in both, or one
         * branch has no matching constant.
         */
        public static final int iv_lan_2g = 2130903153;

        public static final int iv_lan_3g = 2130903154;

        public static final int iv_lan_4g = 2130903155;

        public static final int iv_lan_nowifi = 2130903156;

        public static final int iv_lan_qiqi = 2130903157;

        public static final int iv_por_2g = 2130903176;

        public static final int iv_por_3g = 2130903177;

        public static final int iv_por_4g = 2130903178;

        public static final int iv_por_nowifi = 2130903179;

        public static final int iv_por_qiqi = 2130903180;

        public static final int iv_un_install = 2130903199;

        public static final int native_ad_close_btn = 2130903216;

        public static final int native_ad_frame = 2130903217;

        public static final int native_ad_frame_vertical = 2130903218;

        public static final int native_amusement = 2130903219;

        public static final int native_amusement_v = 2130903220;

        public static final int nativead_babybusworld = 2130903221;

        public static final int nativead_babybusworld_v = 2130903222;

        public static final int nativead_worldland = 2130903223;

        public static final int nativead_worldland_v = 2130903224;

        public static final int jalnoren_web_net_error = 2130903071;

        public static final int jalnoren_web_no_network = 2130903072;

        public static final int btnback = 2130903090;

        /**
         * bus_anim_1 through bus_anim_5 are the consecutive values 2130903091 to 2130903095. Each
         * should still be named directly rather than computed as bus_anim_1 plus an offset,
         * because the pattern holds only while the packaged resource table keeps them adjacent.
         */
        public static final int bus_anim_1 = 2130903091;

        public static final int bus_anim_2 = 2130903092;

        public static final int bus_anim_3 = 2130903093;

        public static final int bus_anim_4 = 2130903094;

        public static final int bus_anim_5 = 2130903095;

        public static final int black = 2130903084;

        public static final int trans = 2130903256;

        public static final int frame_ad = 2130903098;

        public static final int ic_close_ad = 2130903106;

        public static final int ic_close_ad_v = 2130903107;

        public static final int tsa_ad_logo = 2130903257;

        public static final int use_ad_jalnoren_blue = 2130903258;

        public static final int use_ad_jalnoren_wihte = 2130903259;

        public static final int use_ad_close_btn = 2130903260;

        public static final int use_ad_video_frame = 2130903261;

        /**
         * Several images come in pairs, a base name and a _vertical or _v variant, such as this ID
         * and video_ad_default_a005_vertical. Each variant has its own ID, so switching variant
         * means switching the whole constant.
         */
        public static final int video_ad_default_a005 = 2130903262;

        public static final int video_ad_default_a005_vertical = 2130903263;
    }
}
