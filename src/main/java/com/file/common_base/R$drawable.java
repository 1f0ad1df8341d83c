/*
 * Maps drawable resource names to integer IDs, and adds two more IDs that are set during class
 * initialization. Most entries are literal constants, which Java fixes into any code that uses
 * them when that code compiles. The two fields assigned in the static block are blank finals
 * rather than constant variables. Their users therefore read them from this class at run time and
 * see the value assigned here. The private constructor leaves the class as a holder of static
 * values only.
 */
package com.file.common_base;

public final class R$drawable {
    /**
     * The 105 named constants from here to mbridge_video_common_half_star hold consecutive values,
     * 2131231358 through 2131231462, each one more than the entry above; for example
     * mbridge_cm_alertview_bg is 2131231358 + 1 = 2131231359. A new entry needs a value that no
     * other constant here and neither static-block ID already uses.
     */
    public static final int mbridge_bottom_media_control = 2131231358;
    public static final int mbridge_cm_alertview_bg = 2131231359;
    public static final int mbridge_cm_alertview_cancel_bg = 2131231360;
    public static final int mbridge_cm_alertview_cancel_bg_nor = 2131231361;
    public static final int mbridge_cm_alertview_cancel_bg_pressed = 2131231362;
    public static final int mbridge_cm_alertview_confirm_bg = 2131231363;
    public static final int mbridge_cm_alertview_confirm_bg_nor = 2131231364;
    public static final int mbridge_cm_alertview_confirm_bg_pressed = 2131231365;
    /**
     * The backward, exits, forward and refresh groups each pair a base name with _nor and
     * _selected variants, and backward and forward also have _disabled. Each variant is its own
     * ID, so choosing a state means choosing a different constant.
     */
    public static final int mbridge_cm_backward = 2131231366;
    public static final int mbridge_cm_backward_disabled = 2131231367;
    public static final int mbridge_cm_backward_nor = 2131231368;
    public static final int mbridge_cm_backward_selected = 2131231369;
    public static final int mbridge_cm_btn_shake = 2131231370;
    public static final int mbridge_cm_circle_50black = 2131231371;
    public static final int mbridge_cm_end_animation = 2131231372;
    public static final int mbridge_cm_exits = 2131231373;
    public static final int mbridge_cm_exits_nor = 2131231374;
    public static final int mbridge_cm_exits_selected = 2131231375;
    public static final int mbridge_cm_feedback_btn_bg = 2131231376;
    public static final int mbridge_cm_feedback_choice_btn_bg = 2131231377;
    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 2131231378;
    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 2131231379;
    public static final int mbridge_cm_feedback_dialog_view_bg = 2131231380;
    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 2131231381;
    public static final int mbridge_cm_forward = 2131231382;
    public static final int mbridge_cm_forward_disabled = 2131231383;
    public static final int mbridge_cm_forward_nor = 2131231384;
    public static final int mbridge_cm_forward_selected = 2131231385;
    public static final int mbridge_cm_head = 2131231386;
    public static final int mbridge_cm_highlight = 2131231387;
    public static final int mbridge_cm_progress = 2131231388;
    public static final int mbridge_cm_progress_drawable = 2131231389;
    public static final int mbridge_cm_progress_icon = 2131231390;
    public static final int mbridge_cm_refresh = 2131231391;
    public static final int mbridge_cm_refresh_nor = 2131231392;
    public static final int mbridge_cm_refresh_selected = 2131231393;
    public static final int mbridge_cm_tail = 2131231394;
    public static final int mbridge_download_message_dialog_star_sel = 2131231395;
    public static final int mbridge_download_message_dilaog_star_nor = 2131231396;
    public static final int mbridge_finger_media_control = 2131231397;
    public static final int mbridge_icon_click_circle = 2131231398;
    public static final int mbridge_icon_click_hand = 2131231399;
    public static final int mbridge_icon_play_bg = 2131231400;
    public static final int mbridge_order_layout_list_bg = 2131231401;
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 2131231402;
    public static final int mbridge_reward_close = 2131231403;
    public static final int mbridge_reward_close_ec = 2131231404;
    public static final int mbridge_reward_end_close_shape_oval = 2131231405;
    public static final int mbridge_reward_end_land_shape = 2131231406;
    public static final int mbridge_reward_end_pager_logo = 2131231407;
    public static final int mbridge_reward_end_shape_oval = 2131231408;
    public static final int mbridge_reward_flag_cn = 2131231409;
    public static final int mbridge_reward_flag_en = 2131231410;
    public static final int mbridge_reward_more_offer_default_bg = 2131231411;
    public static final int mbridge_reward_notice = 2131231412;
    public static final int mbridge_reward_popview_close = 2131231413;
    public static final int mbridge_reward_shape_choice = 2131231414;
    public static final int mbridge_reward_shape_choice_rl = 2131231415;
    public static final int mbridge_reward_shape_end_pager = 2131231416;
    public static final int mbridge_reward_shape_mf_selector = 2131231417;
    public static final int mbridge_reward_shape_mof_like_normal = 2131231418;
    public static final int mbridge_reward_shape_mof_like_pressed = 2131231419;
    public static final int mbridge_reward_shape_order = 2131231420;
    public static final int mbridge_reward_shape_order_history = 2131231421;
    public static final int mbridge_reward_shape_progress = 2131231422;
    public static final int mbridge_reward_shape_videoend_buttonbg = 2131231423;
    public static final int mbridge_reward_sound_close = 2131231424;
    public static final int mbridge_reward_sound_open = 2131231425;
    /**
     * The title drawables come per language, mostly as land and por pairs with adjacent values,
     * such as en_land 2131231428 and en_por 2131231429. Code must pick one of the two names
     * explicitly, since neither ID covers both.
     */
    public static final int mbridge_reward_two_title_arabia_land = 2131231426;
    public static final int mbridge_reward_two_title_arabia_por = 2131231427;
    public static final int mbridge_reward_two_title_en_land = 2131231428;
    public static final int mbridge_reward_two_title_en_por = 2131231429;
    public static final int mbridge_reward_two_title_france_land = 2131231430;
    public static final int mbridge_reward_two_title_france_por = 2131231431;
    public static final int mbridge_reward_two_title_germany_land = 2131231432;
    public static final int mbridge_reward_two_title_germany_por = 2131231433;
    public static final int mbridge_reward_two_title_japan_land = 2131231434;
    public static final int mbridge_reward_two_title_japan_por = 2131231435;
    public static final int mbridge_reward_two_title_korea_land = 2131231436;
    public static final int mbridge_reward_two_title_korea_por = 2131231437;
    public static final int mbridge_reward_two_title_russian_land = 2131231438;
    public static final int mbridge_reward_two_title_russian_por = 2131231439;
    /**
     * Unlike the entries above, zh and zh_trad have no land or por variants, so there is a single
     * ID for each of them.
     */
    public static final int mbridge_reward_two_title_zh = 2131231440;
    public static final int mbridge_reward_two_title_zh_trad = 2131231441;
    public static final int mbridge_reward_user = 2131231442;
    public static final int mbridge_reward_vast_end_close = 2131231443;
    public static final int mbridge_reward_vast_end_ok = 2131231444;
    public static final int mbridge_reward_video_icon = 2131231445;
    public static final int mbridge_reward_video_progress_bg = 2131231446;
    public static final int mbridge_reward_video_progressbar_bg = 2131231447;
    public static final int mbridge_reward_video_time_count_num_bg = 2131231448;
    public static final int mbridge_shape_btn = 2131231449;
    public static final int mbridge_shape_line = 2131231450;
    public static final int mbridge_shape_splash_corners_14 = 2131231451;
    public static final int mbridge_slide_hand = 2131231452;
    public static final int mbridge_slide_rightarrow = 2131231453;
    public static final int mbridge_splash_adchoice = 2131231454;
    public static final int mbridge_splash_button_bg_gray = 2131231455;
    public static final int mbridge_splash_button_bg_gray_55 = 2131231456;
    public static final int mbridge_splash_button_bg_green = 2131231457;
    public static final int mbridge_splash_close_bg = 2131231458;
    public static final int mbridge_splash_notice = 2131231459;
    public static final int mbridge_video_common_full_star = 2131231460;
    public static final int mbridge_video_common_full_while_star = 2131231461;
    public static final int mbridge_video_common_half_star = 2131231462;
    /**
     * Declared final without a value, so Java requires exactly one assignment before class
     * initialization ends, and the static block below makes it. Without that assignment the class
     * would not compile, and a second assignment would also be rejected.
     */
    public static final int drawableResourceIdA;
    public static final int drawableResourceIdB;

    static {
        // 2131231203 and 2131231204 are adjacent to each other but lie below the named range that
        // starts at 2131231358, so they collide with no literal constant in this class.
        drawableResourceIdA = 2131231203;
        drawableResourceIdB = 2131231204;
    }

    /**
     * Private and empty; the class has only static members, and outside code cannot create an
     * instance.
     */
    private R$drawable() {
    }
}
