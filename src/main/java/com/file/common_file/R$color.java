/*
 * Maps color resource names to int ids in two groups: eight blank finals filled by the static
 * block and read at run time, and fifty mbridge_ constants that the Java language copies into any
 * class that reads them. Every value shares the 0x7f06 prefix, and no value appears twice across
 * the two groups. The class holds no instance state and cannot be instantiated.
 */
package com.file.common_file;

// R color 全局资源索引表。
public final class R$color {
    /**
     * Blank finals: each must be assigned exactly once in the static block below, or the class
     * will not compile. Since they are not constant variables, they cannot serve as switch case
     * labels or annotation values. Each gets the hex value written in its name, so color_7f0602b2
     * reads as 0x7f0602b2.
     */
    public static final int color_7f0602b2;
    public static final int color_7f06034b;
    public static final int color_7f0600d9;
    public static final int color_7f060069;
    public static final int color_7f060313;
    public static final int color_7f060081;
    public static final int color_7f0600d8;
    public static final int color_7f0602b1;

    /**
     * Constant variables: a class compiled against one of these keeps the old number if it changes
     * here, until that class is recompiled. The fifty values rise by one per line from 0x7f06027f
     * to 0x7f0602b0. None of the eight static-block values falls inside that range; 0x7f0602b1 and
     * 0x7f0602b2 sit just past it.
     */
    public static final int mbridge_black=0x7f06027f;
    public static final int mbridge_black_66=0x7f060280;
    public static final int mbridge_black_alpha_50=0x7f060281;
    public static final int mbridge_cm_feedback_dialog_chice_bg_pressed=0x7f060282;
    public static final int mbridge_cm_feedback_rb_text_color_color_list=0x7f060283;
    public static final int mbridge_color_999999=0x7f060284;
    public static final int mbridge_color_cc000000=0x7f060285;
    public static final int mbridge_common_white=0x7f060286;
    public static final int mbridge_cpb_blue=0x7f060287;
    public static final int mbridge_cpb_blue_dark=0x7f060288;
    public static final int mbridge_cpb_green=0x7f060289;
    public static final int mbridge_cpb_green_dark=0x7f06028a;
    public static final int mbridge_cpb_grey=0x7f06028b;
    public static final int mbridge_cpb_red=0x7f06028c;
    public static final int mbridge_cpb_red_dark=0x7f06028d;
    public static final int mbridge_cpb_white=0x7f06028e;
    public static final int mbridge_dd_grey=0x7f06028f;
    public static final int mbridge_ee_grey=0x7f060290;
    public static final int mbridge_more_offer_list_bg=0x7f060291;
    public static final int mbridge_purple_200=0x7f060292;
    public static final int mbridge_purple_500=0x7f060293;
    public static final int mbridge_purple_700=0x7f060294;
    public static final int mbridge_reward_black=0x7f060295;
    public static final int mbridge_reward_cta_bg=0x7f060296;
    public static final int mbridge_reward_desc_textcolor=0x7f060297;
    public static final int mbridge_reward_endcard_hor_bg=0x7f060298;
    public static final int mbridge_reward_endcard_land_bg=0x7f060299;
    public static final int mbridge_reward_endcard_line_bg=0x7f06029a;
    public static final int mbridge_reward_endcard_vast_bg=0x7f06029b;
    public static final int mbridge_reward_kiloo_background=0x7f06029c;
    public static final int mbridge_reward_layer_text_bg=0x7f06029d;
    public static final int mbridge_reward_minicard_bg=0x7f06029e;
    public static final int mbridge_reward_six_black_transparent=0x7f06029f;
    public static final int mbridge_reward_six_black_transparent1=0x7f0602a0;
    public static final int mbridge_reward_six_black_transparent2=0x7f0602a1;
    public static final int mbridge_reward_title_textcolor=0x7f0602a2;
    public static final int mbridge_reward_white=0x7f0602a3;
    public static final int mbridge_teal_200=0x7f0602a4;
    public static final int mbridge_teal_700=0x7f0602a5;
    public static final int mbridge_video_common_alertview_bg=0x7f0602a6;
    public static final int mbridge_video_common_alertview_cancel_button_bg_default=0x7f0602a7;
    public static final int mbridge_video_common_alertview_cancel_button_bg_pressed=0x7f0602a8;
    public static final int mbridge_video_common_alertview_cancel_button_textcolor=0x7f0602a9;
    public static final int mbridge_video_common_alertview_confirm_button_bg_default=0x7f0602aa;
    public static final int mbridge_video_common_alertview_confirm_button_bg_pressed=0x7f0602ab;
    public static final int mbridge_video_common_alertview_confirm_button_textcolor=0x7f0602ac;
    public static final int mbridge_video_common_alertview_content_textcolor=0x7f0602ad;
    public static final int mbridge_video_common_alertview_feedback_rb_bg=0x7f0602ae;
    public static final int mbridge_video_common_alertview_title_textcolor=0x7f0602af;
    public static final int mbridge_white=0x7f0602b0;

    // 在静态块中赋值，不作为编译期常量内联
    static {
        // Reading any blank final triggers initialization of R$color, and this block runs before
        // that read returns, so ordinary callers see the assigned values. The order here need not
        // match the declarations, because no line reads another field.
        color_7f0602b2=0x7f0602b2;
        color_7f06034b=0x7f06034b;
        color_7f0600d9=0x7f0600d9;
        color_7f060069=0x7f060069;
        color_7f060313=0x7f060313;
        color_7f060081=0x7f060081;
        color_7f0600d8=0x7f0600d8;
        color_7f0602b1=0x7f0602b1;
    }

    /**
     * Private constructor: outside code can create no instances, and all members are static.
     */
    private R$color() {
    }
}
