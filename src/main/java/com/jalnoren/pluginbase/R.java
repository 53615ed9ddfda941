package com.jalnoren.pluginbase;

public final class R {
  public static final class attr {
    public static final int crvColor = 0x7f010002;
    public static final int layoutManager = 0x7f01000d;
    public static final int reverseLayout = 0x7f01000f;
    public static final int spanCount = 0x7f01000e;
    public static final int stackFromEnd = 0x7f010010;
    public static final int tpbColor = 0x7f01001e;
    public static final int tpbText = 0x7f01001d;
    public static final int tpbTextSize = 0x7f01001f;
  }

  public static final class color {
    public static final int text_bg = 0x7f0a0024;
  }

  public static final class drawable extends Drawable2 {
  }

  public static final class mipmap extends Drawable2 {
  }

  public static class Drawable2 {
    public static final int jalnoren_web_back_button = 0x7f03001d;
    public static final int jalnoren_web_net_error = 0x7f03001f;
    public static final int jalnoren_web_no_network = 0x7f030020;
    public static final int black = 0x7f03002c;
    public static final int btnback = 0x7f030032;
    public static final int bus_anim_1 = 0x7f030033;
    public static final int bus_anim_2 = 0x7f030034;
    public static final int bus_anim_3 = 0x7f030035;
    public static final int bus_anim_4 = 0x7f030036;
    public static final int bus_anim_5 = 0x7f030037;
    public static final int frame_ad = 0x7f03003a;
    public static final int ic_close_ad = 0x7f030042;
    public static final int ic_close_ad_v = 0x7f030043;
    public static final int ic_launcher = 0x7f030049;
    public static final int iv_back = 0x7f03005d;
    public static final int native_ad_close_btn = 0x7f0300b0;
    public static final int native_ad_frame = 0x7f0300b1;
    public static final int native_ad_frame_vertical = 0x7f0300b2;
    public static final int native_amusement = 0x7f0300b3;
    public static final int native_amusement_v = 0x7f0300b4;
    public static final int nativead_babybusworld = 0x7f0300b5;
    public static final int nativead_babybusworld_v = 0x7f0300b6;
    public static final int nativead_worldland = 0x7f0300b7;
    public static final int nativead_worldland_v = 0x7f0300b8;
    public static final int trans = 0x7f0300d8;
    public static final int tsa_ad_logo = 0x7f0300d9;
    public static final int use_ad_jalnoren_blue = 0x7f0300da;
    public static final int use_ad_jalnoren_wihte = 0x7f0300db;
    public static final int use_ad_close_btn = 0x7f0300dc;
    public static final int use_ad_video_frame = 0x7f0300dd;
    public static final int video_ad_default_a005 = 0x7f0300de;
    public static final int video_ad_default_a005_vertical = 0x7f0300df;
  }

  public static final class id {
    public static final int activity_main = 0x7f0b0075;
    public static final int bb_bbad_frame_view = 0x7f0b00b2;
    public static final int bb_bbad_frame_view_btn_close = 0x7f0b00a3;
    public static final int bb_bbad_loading_imageview = 0x7f0b00a4;
    public static final int bb_bbad_loading_view = 0x7f0b00b0;
    public static final int bb_bbad_native_bottomad = 0x7f0b00a6;
    public static final int bb_bbad_native_close_btn = 0x7f0b00ab;
    public static final int bb_bbad_native_content = 0x7f0b00a5;
    public static final int bb_bbad_native_content_button = 0x7f0b00a8;
    public static final int bb_bbad_native_content_image = 0x7f0b00a7;
    public static final int bb_bbad_native_frame = 0x7f0b00a9;
    public static final int bb_bbad_native_frame_ad = 0x7f0b00aa;
    public static final int bb_bbad_progress_view = 0x7f0b00b1;
    public static final int bb_bbad_progress_view_textview = 0x7f0b00ac;
    public static final int bb_bbad_video_view = 0x7f0b00af;
    public static final int bb_bbad_video_view_bbvideoview = 0x7f0b00ad;
    public static final int bb_bbad_web_view = 0x7f0b00ae;
    public static final int bb_bbad_web_view_webview = 0x7f0b00b3;
    public static final int bb_custom_dialog_exit_btn_cancel = 0x7f0b00b7;
    public static final int bb_custom_dialog_exit_btn_exit = 0x7f0b00b6;
    public static final int bb_custom_dialog_exit_image_button = 0x7f0b00b5;
    public static final int bb_custom_dialog_exit_textview_title = 0x7f0b00b4;
    public static final int bb_custom_dialog_invoke_btn_cancel = 0x7f0b00bb;
    public static final int bb_custom_dialog_invoke_btn_invoke = 0x7f0b00ba;
    public static final int bb_custom_dialog_invoke_textview_content = 0x7f0b00b9;
    public static final int bb_custom_dialog_invoke_textview_title = 0x7f0b00b8;
    public static final int bb_html_adview_content_02 = 0x7f0b00be;
    public static final int bb_html_adview_content_02_bottom = 0x7f0b00c1;
    public static final int bb_html_adview_content_02_top = 0x7f0b00bf;
    public static final int bb_html_adview_frame = 0x7f0b00bc;
    public static final int bb_html_adview_frame_01 = 0x7f0b00bd;
    public static final int bb_html_adview_frame_03 = 0x7f0b00c2;
    public static final int bb_html_adview_webview = 0x7f0b00c0;
    public static final int bb_html_adview_webview_banner = 0x7f0b00c3;
    public static final int fl_content = 0x7f0b0015;
    public static final int fl_title_right = 0x7f0b008b;
    public static final int item_touch_helper_previous_elevation = 0x7f0b0011;
    public static final int iv_back = 0x7f0b002e;
    public static final int pb = 0x7f0b00db;
    public static final int tv = 0x7f0b00dc;
    public static final int tv_title = 0x7f0b008a;
    public static final int v_shadow = 0x7f0b008c;
  }

  public static final class Anim {
    public static final int bb_bbad_progress_textview_style = 0x7f020005;
    public static final int bb_progress_bus_anim = 0x7f020006;
    public static final int native_ad_frame = 0x7f02001e;
  }

  public static final class anim {
    public static final int ani_loading_dialog = 0x7f050000;
    public static final int fade_in = 0x7f050001;
    public static final int fade_out = 0x7f050002;
    public static final int slide_left_in = 0x7f050005;
    public static final int slide_left_out = 0x7f050006;
    public static final int slide_right_in = 0x7f050007;
    public static final int slide_right_out = 0x7f050008;
  }

  public static final class dimen {
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f080003;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f080004;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f080005;
  }

  public static final class layout {
    public static final int act_bb_parent = 0x7f040000;
    public static final int actionbar_bb_parent = 0x7f04000d;
    public static final int bb_bbad_frame_view = 0x7f04001b;
    public static final int bb_bbad_loading_view = 0x7f04001c;
    public static final int bb_bbad_native_view = 0x7f04001d;
    public static final int bb_bbad_progress_view = 0x7f04001e;
    public static final int bb_bbad_video_view = 0x7f04001f;
    public static final int bb_bbad_view = 0x7f040020;
    public static final int bb_bbad_web_view = 0x7f040021;
    public static final int bb_custom_dialog_exit = 0x7f040022;
    public static final int bb_custom_dialog_invoke = 0x7f040023;
    public static final int bb_html_adview = 0x7f040024;
    public static final int bb_html_adview_banner = 0x7f040025;
    public static final int dialog_loading = 0x7f040030;
  }

  public static final class string {
    public static final int app_name = 0x7f09000c;
    public static final int bb_downloading = 0x7f09005e;
    public static final int bb_network_not_available = 0x7f09001c;
    public static final int bb_please_turn_on_wifi = 0x7f09001e;
    public static final int bb_ready_to_download = 0x7f090021;
    public static final int bb_turn_on_wifi = 0x7f09005f;
    public static final int bbad_loading = 0x7f090024;
    public static final int bbad_video_will_start_in = 0x7f090026;
    public static final int drm_message_dialog_check_failed = 0x7f090000;
    public static final int drm_message_dialog_gamebox_not_agreed = 0x7f090001;
    public static final int drm_message_dialog_get_drm_sign_failed = 0x7f090002;
    public static final int drm_message_dialog_get_drm_sign_failed_no_internet = 0x7f090003;
    public static final int drm_message_dialog_hiapp_not_agreed = 0x7f090004;
    public static final int drm_message_dialog_hiapp_not_installed = 0x7f090005;
    public static final int drm_message_dialog_loading = 0x7f090006;
    public static final int drm_message_dialog_not_logged = 0x7f090007;
    public static final int drm_message_dialog_user_interrupt = 0x7f090008;
  }

  public static final class style {
    public static final int Dialog = 0x7f070003;
  }

  public static final class styleable {
    public static final int[] CircleProgressView = { 0x7f010002 };
    public static final int CircleProgressView_crvColor = 0;
    public static final int[] RecyclerView = { 0x010100c4, 0x010100f1, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010 };
    public static final int RecyclerView_android_descendantFocusability = 1;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 2;
    public static final int RecyclerView_reverseLayout = 4;
    public static final int RecyclerView_spanCount = 3;
    public static final int RecyclerView_stackFromEnd = 5;
    public static final int[] TextProgressBar = { 0x7f01001d, 0x7f01001e, 0x7f01001f };
    public static final int TextProgressBar_tpbColor = 1;
    public static final int TextProgressBar_tpbText = 0;
    public static final int TextProgressBar_tpbTextSize = 2;
  }
  public static final class raw {
    public static final int no_wifi_qiqi = 0x7f060002;
    public static final int nowifi_zh = 0x7f060007;
    public static final int unlock_click = 0x7f06000b;
  }
}
