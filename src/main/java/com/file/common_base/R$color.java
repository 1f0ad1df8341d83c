/*
 * Maps color resource names to integer IDs, so code can name a color symbolically instead of by a
 * raw number. The class carries only static final int fields, and its private constructor keeps
 * outside code from creating an instance. Each field is set from a literal, which makes it a Java
 * constant variable. Code that uses one takes in the number when that code is compiled. Changing a
 * value here without rebuilding its users leaves them holding the old number.
 */
package com.file.common_base;

public final class R$color {
    /**
     * The fifty values from here to mbridge_white run without gaps, 2131100287 through 2131100336,
     * each one above the entry before it; for example mbridge_black_66 is 2131100287 + 1 =
     * 2131100288. Keep them distinct, since two names sharing a number would resolve to the same
     * resource.
     */
    public static final int mbridge_black = 2131100287;
    public static final int mbridge_black_66 = 2131100288;
    public static final int mbridge_black_alpha_50 = 2131100289;
    public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 2131100290;
    public static final int mbridge_cm_feedback_rb_text_color_color_list = 2131100291;
    public static final int mbridge_color_999999 = 2131100292;
    public static final int mbridge_color_cc000000 = 2131100293;
    public static final int mbridge_common_white = 2131100294;
    public static final int mbridge_cpb_blue = 2131100295;
    public static final int mbridge_cpb_blue_dark = 2131100296;
    public static final int mbridge_cpb_green = 2131100297;
    public static final int mbridge_cpb_green_dark = 2131100298;
    public static final int mbridge_cpb_grey = 2131100299;
    public static final int mbridge_cpb_red = 2131100300;
    public static final int mbridge_cpb_red_dark = 2131100301;
    public static final int mbridge_cpb_white = 2131100302;
    public static final int mbridge_dd_grey = 2131100303;
    public static final int mbridge_ee_grey = 2131100304;
    public static final int mbridge_more_offer_list_bg = 2131100305;
    public static final int mbridge_purple_200 = 2131100306;
    public static final int mbridge_purple_500 = 2131100307;
    public static final int mbridge_purple_700 = 2131100308;
    public static final int mbridge_reward_black = 2131100309;
    public static final int mbridge_reward_cta_bg = 2131100310;
    public static final int mbridge_reward_desc_textcolor = 2131100311;
    public static final int mbridge_reward_endcard_hor_bg = 2131100312;
    public static final int mbridge_reward_endcard_land_bg = 2131100313;
    public static final int mbridge_reward_endcard_line_bg = 2131100314;
    public static final int mbridge_reward_endcard_vast_bg = 2131100315;
    public static final int mbridge_reward_kiloo_background = 2131100316;
    public static final int mbridge_reward_layer_text_bg = 2131100317;
    public static final int mbridge_reward_minicard_bg = 2131100318;
    /**
     * The three six_black_transparent entries (bare, 1 and 2) are separate IDs, 2131100319 to
     * 2131100321, and cannot stand in for one another.
     */
    public static final int mbridge_reward_six_black_transparent = 2131100319;
    public static final int mbridge_reward_six_black_transparent1 = 2131100320;
    public static final int mbridge_reward_six_black_transparent2 = 2131100321;
    public static final int mbridge_reward_title_textcolor = 2131100322;
    public static final int mbridge_reward_white = 2131100323;
    public static final int mbridge_teal_200 = 2131100324;
    public static final int mbridge_teal_700 = 2131100325;
    public static final int mbridge_video_common_alertview_bg = 2131100326;
    public static final int mbridge_video_common_alertview_cancel_button_bg_default = 2131100327;
    public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 2131100328;
    public static final int mbridge_video_common_alertview_cancel_button_textcolor = 2131100329;
    public static final int mbridge_video_common_alertview_confirm_button_bg_default = 2131100330;
    public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 2131100331;
    public static final int mbridge_video_common_alertview_confirm_button_textcolor = 2131100332;
    public static final int mbridge_video_common_alertview_content_textcolor = 2131100333;
    public static final int mbridge_video_common_alertview_feedback_rb_bg = 2131100334;
    public static final int mbridge_video_common_alertview_title_textcolor = 2131100335;
    public static final int mbridge_white = 2131100336;

    /**
     * Private and empty, so the class acts only as a namespace for its constants and cannot be
     * instantiated from outside.
     */
    private R$color() {
    }
}
