package cn.evvitra.ad.total.mix;

/**
 * 聚合库R
 */
public final class R {

    private R() {
    }

    public static final class id {
        public static final int vb_frameLayout = 2131363324;

        public static final int fl_reward_video_root = 2131362613;


        public static final int evvitraVideoEndcardView = 2131363368;
        public static final int evvitraBaseVideoView = 2131363367;

        public static final int evvitra_cn_ll_info = 2131363384;

        public static final int evvitra_download_videolayout = 2131363385;

        public static final int evvitra_cn_ad_img_container = 2131363383;

        public static final int ll_video_sound_layout = 2131362845;
        public static final int vilon_tv_left_time = 2131363365;
        public static final int vilon_close = 2131363363;
        public static final int vilon_close_miss = 2131363364;
        public static final int evvitra_adContainer = 2131363369;
        public static final int soundView = 2131363172;
        public static final int evvitra_img_close = 2131363386;
        public static final int iv_closed = 2131362807;
        public static final int evvitra_tv_title_info = 2131363391;
        public static final int evvitra_ad_reward_model_container = 2131363377;
        public static final int evvitra_ad_action_button = 2131363370;
        public static final int evvitra_ad_webview = 2131363382;
        public static final int evvitra_ad_app_name = 2131363372;
        public static final int evvitra_ad_app_icon = 2131363371;
        public static final int evvitra_ad_fl_endcard = 2131363374;
        public static final int advert_icon = 2131361876;
        public static final int evvitra_ll_info_layout = 2131363387;
        public static final int advert_name = 2131361877;
        public static final int evvitra_video_ll_play_container = 2131363392;
        public static final int evvitra_ad_ll_container = 2131363376;
        public static final int evvitra_ad_tip_show = 2131363381;
        public static final int evvitra_ad_tip = 2131363380;
        public static final int evvitra_tv_action = 2131363390;
        public static final int fl_evvitra_ad_view = 2131362614;
        public static final int evvitra_ad_splash_action = 2131363379;
        public static final int evvitra_splash_fl_container = 2131363388;
        public static final int evvitra_ad_skip = 2131363378;
        public static final int evvitra_time_view = 2131363389;
        public static final int evvitra_ad_closed = 2131363373;
        public static final int ll_evvitra_ad_view = 2131362846;

        public static final int pb_web_progress = 2131363089;
        public static final int wb_webview = 2131363397;
        public static final int evvitra_ad_inter_view_container = 2131363375;


        private id(){

        }
    }

    public static final class layout {
        public static final int evvitra_cn_ad_icon = 2131558880;



        private layout() {
        }

        public static final int evvitra_cn_ad_splash_canvasview = 2131558886;

        public static final int evvitra_cn_ad_splash_view = 2131558887;

        public static final int evvitra_globe_ad_feed_right_image_layout = 2131558889;

        public static final int evvitra_globe_ad_native_layout = 2131558891;

        public static final int evvitra_cn_ad_progress_video = 2131558882;

        public static final int evvitra_cn_ad_reward_detail_bottom = 2131558883;

        public static final int evvitra_cn_ad_reward_media = 2131558885;

        public static final int evvitra_cn_ad_dp_web = 2131558879;

        public static final int evvitra_cn_ad_interstitial_view = 2131558881;

        public static final int evvitra_cn_ad_banner_right_button = 2131558875;

        public static final int evvitra_globe_ad_feed_left_image_layout = 2131558888;

        public static final int evvitra_cn_ad_closed = 2131558876;

        public static final int evvitra_cn_ad_reward_endcard = 2131558884;

        public static final int evvitra_globe_ad_feed_under_image_layout = 2131558890;


        public static final int evvitra_cn_ad_download_video_layout = 2131558878;


        public static final int evvitra_cn_ad_custom_style_video_download_vertical = 2131558877;

    }

    public static final class drawable {
        public static final int evvitra_cn_ad_back = 2131232030;

        public static final int evvitra_cn_ad_background = 2131232031;

        public static final int evvitra_cn_ad_button_blud_solid_20dp_bg = 2131232032;

        public static final int evvitra_cn_ad_button_blue_radius_2dp_bg = 2131232033;

        public static final int evvitra_cn_ad_volume_close = 2131232042;

        public static final int evvitra_cn_ad_volume_open = 2131232043;

        public static final int evvitra_cn_ad_close_black = 2131232034;

        public static final int evvitra_cn_ad_closed = 2131232035;

        public static final int evvitra_cn_ad_closed_grey = 2131232036;

        public static final int evvitra_cn_ad_download_progressbar_bg_blue = 2131232037;

        public static final int evvitra_cn_ad_feed_jump = 2131232038;

        public static final int evvitra_cn_ad_play = 2131232039;

        public static final int evvitra_cn_ad_rectangle_close_bg = 2131232040;

        public static final int evvitra_cn_ad_skip = 2131232041;

        public static final int evvitra_cn_ad_white_dialog_6dp_bg = 2131232044;

        public static final int evvitra_globe_ad_skip_black = 2131232045;

        public static final int evvitra_globe_ad_tip_icon = 2131232046;

        public static final int evvitra_globe_splash_top_bg = 2131232047;


        private drawable() {
        }

        public static final int menta_ad_icon = 2131231675;
    }

    public static final class string {

        public static final int evvitra_custom_ad_get = 2131887137;
        public static final int evvitra_custom_ad_reward_granted = 2131887139;
        public static final int evvitra_custom_ad_reward_in_seconds = 2131887140;

        public static final int evvitra_custom_ad_offer = 2131887138;

        public static final int evvitra_custom_ad_splash_continme_using = 2131887141;

        public static final int evvitra_custom_skip_text = 2131887142;

        private string() {
        }
    }

    public static final class color {
        public static final int evvitra_custom_blue_button_start_color = 2131100055;
        public static final int evvitra_custom_blue_button_end_color = 2131100053;
        public static final int evvitra_custom_yellow_button_back_start_color = 2131100070;
        public static final int evvitra_custom_yellow_button_back_end_color = 2131100069;
        public static final int evvitra_custom_yellow_button_font_color = 2131100071;
        public static final int evvitra_custom_gray_button_back_color = 2131100057;
        public static final int evvitra_custom_tran_60_black_font_color = 2131100064;
        public static final int evvitra_custom_tran_60_white_font_color = 2131100065;
        public static final int evvitra_custom_gray_w_font_color = 2131100060;
        public static final int evvitra_custom_white_font_color = 2131100068;
        public static final int evvitra_custom_blue_button_font_color = 2131100054;
        public static final int evvitra_custom_gray_font_color = 2131100059;
        public static final int evvitra_custom_gray_button_stroke_color = 2131100058;
        public static final int vlion_custom_8B8B8B_black_font_color = 2131100051;
        public static final int evvitra_custom_blue_font_color = 2131100056;
        public static final int evvitra_custom_tran_30_black_color = 2131100061;
        public static final int evvitra_custom_tran_30_black_font_color = 2131100062;
        public static final int evvitra_custom_tran_70_black_font_color = 2131100066;
        public static final int evvitra_custom_tran_50_black_font_color = 2131100063;
        public static final int evvitra_custom_black_font_color = 2131100052;
        public static final int evvitra_custom_tran_80_black_font_color = 2131100067;



        private color() {
        }
    }
}
