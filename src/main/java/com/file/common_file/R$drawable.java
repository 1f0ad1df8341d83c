/*
 * Maps drawable resource names to int ids in two groups: twenty-five blank finals set in the
 * static block and read at run time, and 105 mbridge_ constants that the Java language copies into
 * each class that reads them. Every value carries the 0x7f08 prefix, and no value repeats across
 * the two groups. Nothing here is instantiable or changeable after initialization.
 */
package com.file.common_file;

// R drawable 全局资源索引表。
public final class R$drawable {
    /**
     * Blank finals without initializers: Java requires each to be assigned exactly once in the
     * static block. Adding a field here without a matching assignment, or assigning one twice,
     * fails compilation. Because these are not constant variables, they cannot be switch case
     * labels, and a reader gets the value at run time. Each holds the hex value written in its
     * name; for example, drawable_7f08043e holds 0x7f08043e.
     */
    public static final int drawable_7f08043e;
    public static final int drawable_7f080268;
    public static final int drawable_7f080263;
    public static final int drawable_7f08043b;
    public static final int drawable_7f080264;
    public static final int drawable_7f08031d;
    public static final int drawable_7f080251;
    public static final int drawable_7f080261;
    public static final int drawable_7f080267;
    public static final int drawable_7f080260;
    public static final int drawable_7f080440;
    public static final int drawable_7f08031c;
    public static final int drawable_7f08043d;
    public static final int drawable_7f080265;
    public static final int drawable_7f0801f5;
    public static final int drawable_7f08043f;
    public static final int drawable_7f0801e8;
    public static final int drawable_7f08043c;
    public static final int drawable_7f08025f;
    public static final int drawable_7f0801e9;
    public static final int drawable_7f08031e;
    public static final int drawable_7f0801f4;
    public static final int drawable_7f08024c;
    public static final int drawable_7f080266;
    public static final int drawable_7f0802f2;

    /**
     * Constant variables with literal initializers: any class compiled against them copies the
     * number, so changing one here leaves already compiled callers on the old number until they
     * are rebuilt. The 105 values rise by one per line from 0x7f08027e to 0x7f0802e6. For example,
     * mbridge_reward_close, 45 lines below the first, is 0x7f08027e plus 45, which is 0x7f0802ab.
     * No static-block value falls in this range: 0x7f080268 lies below it and 0x7f0802f2 above it.
     */
    public static final int mbridge_bottom_media_control=0x7f08027e;
    public static final int mbridge_cm_alertview_bg=0x7f08027f;
    /**
     * The alert-view backgrounds come as a base id followed by _nor and _pressed variants on the
     * next two values, as in 0x7f080280, 0x7f080281 and 0x7f080282 for cancel.
     */
    public static final int mbridge_cm_alertview_cancel_bg=0x7f080280;
    public static final int mbridge_cm_alertview_cancel_bg_nor=0x7f080281;
    public static final int mbridge_cm_alertview_cancel_bg_pressed=0x7f080282;
    public static final int mbridge_cm_alertview_confirm_bg=0x7f080283;
    public static final int mbridge_cm_alertview_confirm_bg_nor=0x7f080284;
    public static final int mbridge_cm_alertview_confirm_bg_pressed=0x7f080285;
    public static final int mbridge_cm_backward=0x7f080286;
    public static final int mbridge_cm_backward_disabled=0x7f080287;
    public static final int mbridge_cm_backward_nor=0x7f080288;
    public static final int mbridge_cm_backward_selected=0x7f080289;
    public static final int mbridge_cm_btn_shake=0x7f08028a;
    public static final int mbridge_cm_circle_50black=0x7f08028b;
    public static final int mbridge_cm_end_animation=0x7f08028c;
    public static final int mbridge_cm_exits=0x7f08028d;
    public static final int mbridge_cm_exits_nor=0x7f08028e;
    public static final int mbridge_cm_exits_selected=0x7f08028f;
    public static final int mbridge_cm_feedback_btn_bg=0x7f080290;
    public static final int mbridge_cm_feedback_choice_btn_bg=0x7f080291;
    public static final int mbridge_cm_feedback_choice_btn_bg_nor=0x7f080292;
    public static final int mbridge_cm_feedback_choice_btn_bg_pressed=0x7f080293;
    public static final int mbridge_cm_feedback_dialog_view_bg=0x7f080294;
    public static final int mbridge_cm_feedback_dialog_view_btn_bg=0x7f080295;
    public static final int mbridge_cm_forward=0x7f080296;
    public static final int mbridge_cm_forward_disabled=0x7f080297;
    public static final int mbridge_cm_forward_nor=0x7f080298;
    public static final int mbridge_cm_forward_selected=0x7f080299;
    public static final int mbridge_cm_head=0x7f08029a;
    public static final int mbridge_cm_highlight=0x7f08029b;
    /**
     * mbridge_cm_progress, its _drawable and its _icon take 0x7f08029c through 0x7f08029e.
     */
    public static final int mbridge_cm_progress=0x7f08029c;
    public static final int mbridge_cm_progress_drawable=0x7f08029d;
    public static final int mbridge_cm_progress_icon=0x7f08029e;
    public static final int mbridge_cm_refresh=0x7f08029f;
    public static final int mbridge_cm_refresh_nor=0x7f0802a0;
    public static final int mbridge_cm_refresh_selected=0x7f0802a1;
    public static final int mbridge_cm_tail=0x7f0802a2;
    public static final int mbridge_download_message_dialog_star_sel=0x7f0802a3;
    public static final int mbridge_download_message_dilaog_star_nor=0x7f0802a4;
    public static final int mbridge_finger_media_control=0x7f0802a5;
    public static final int mbridge_icon_click_circle=0x7f0802a6;
    public static final int mbridge_icon_click_hand=0x7f0802a7;
    public static final int mbridge_icon_play_bg=0x7f0802a8;
    public static final int mbridge_order_layout_list_bg=0x7f0802a9;
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot=0x7f0802aa;
    public static final int mbridge_reward_close=0x7f0802ab;
    public static final int mbridge_reward_close_ec=0x7f0802ac;
    public static final int mbridge_reward_end_close_shape_oval=0x7f0802ad;
    public static final int mbridge_reward_end_land_shape=0x7f0802ae;
    public static final int mbridge_reward_end_pager_logo=0x7f0802af;
    public static final int mbridge_reward_end_shape_oval=0x7f0802b0;
    /**
     * The cn and en flag images sit on adjacent values, 0x7f0802b1 and 0x7f0802b2.
     */
    public static final int mbridge_reward_flag_cn=0x7f0802b1;
    public static final int mbridge_reward_flag_en=0x7f0802b2;
    public static final int mbridge_reward_more_offer_default_bg=0x7f0802b3;
    public static final int mbridge_reward_notice=0x7f0802b4;
    public static final int mbridge_reward_popview_close=0x7f0802b5;
    public static final int mbridge_reward_shape_choice=0x7f0802b6;
    public static final int mbridge_reward_shape_choice_rl=0x7f0802b7;
    public static final int mbridge_reward_shape_end_pager=0x7f0802b8;
    public static final int mbridge_reward_shape_mf_selector=0x7f0802b9;
    public static final int mbridge_reward_shape_mof_like_normal=0x7f0802ba;
    public static final int mbridge_reward_shape_mof_like_pressed=0x7f0802bb;
    public static final int mbridge_reward_shape_order=0x7f0802bc;
    public static final int mbridge_reward_shape_order_history=0x7f0802bd;
    public static final int mbridge_reward_shape_progress=0x7f0802be;
    public static final int mbridge_reward_shape_videoend_buttonbg=0x7f0802bf;
    /**
     * The sound toggle pair is one apart: close is 0x7f0802c0 and open is 0x7f0802c1.
     */
    public static final int mbridge_reward_sound_close=0x7f0802c0;
    public static final int mbridge_reward_sound_open=0x7f0802c1;
    /**
     * Title images come in _land and _por pairs on adjacent values, for example arabia_land
     * 0x7f0802c2 and arabia_por 0x7f0802c3. The two zh entries that end the group have no such
     * split.
     */
    public static final int mbridge_reward_two_title_arabia_land=0x7f0802c2;
    public static final int mbridge_reward_two_title_arabia_por=0x7f0802c3;
    public static final int mbridge_reward_two_title_en_land=0x7f0802c4;
    public static final int mbridge_reward_two_title_en_por=0x7f0802c5;
    public static final int mbridge_reward_two_title_france_land=0x7f0802c6;
    public static final int mbridge_reward_two_title_france_por=0x7f0802c7;
    public static final int mbridge_reward_two_title_germany_land=0x7f0802c8;
    public static final int mbridge_reward_two_title_germany_por=0x7f0802c9;
    public static final int mbridge_reward_two_title_japan_land=0x7f0802ca;
    public static final int mbridge_reward_two_title_japan_por=0x7f0802cb;
    public static final int mbridge_reward_two_title_korea_land=0x7f0802cc;
    public static final int mbridge_reward_two_title_korea_por=0x7f0802cd;
    public static final int mbridge_reward_two_title_russian_land=0x7f0802ce;
    public static final int mbridge_reward_two_title_russian_por=0x7f0802cf;
    public static final int mbridge_reward_two_title_zh=0x7f0802d0;
    public static final int mbridge_reward_two_title_zh_trad=0x7f0802d1;
    public static final int mbridge_reward_user=0x7f0802d2;
    public static final int mbridge_reward_vast_end_close=0x7f0802d3;
    public static final int mbridge_reward_vast_end_ok=0x7f0802d4;
    public static final int mbridge_reward_video_icon=0x7f0802d5;
    public static final int mbridge_reward_video_progress_bg=0x7f0802d6;
    public static final int mbridge_reward_video_progressbar_bg=0x7f0802d7;
    public static final int mbridge_reward_video_time_count_num_bg=0x7f0802d8;
    public static final int mbridge_shape_btn=0x7f0802d9;
    public static final int mbridge_shape_line=0x7f0802da;
    public static final int mbridge_shape_splash_corners_14=0x7f0802db;
    public static final int mbridge_slide_hand=0x7f0802dc;
    public static final int mbridge_slide_rightarrow=0x7f0802dd;
    public static final int mbridge_splash_adchoice=0x7f0802de;
    public static final int mbridge_splash_button_bg_gray=0x7f0802df;
    public static final int mbridge_splash_button_bg_gray_55=0x7f0802e0;
    public static final int mbridge_splash_button_bg_green=0x7f0802e1;
    public static final int mbridge_splash_close_bg=0x7f0802e2;
    public static final int mbridge_splash_notice=0x7f0802e3;
    /**
     * The three star drawables close the mbridge range, and half_star at 0x7f0802e6 holds its
     * highest value.
     */
    public static final int mbridge_video_common_full_star=0x7f0802e4;
    public static final int mbridge_video_common_full_while_star=0x7f0802e5;
    public static final int mbridge_video_common_half_star=0x7f0802e6;

    // 在静态块中赋值，不作为编译期常量内联
    static {
        // Runs once, when R$drawable is first initialized, and any read of a blank final here
        // triggers that before the read returns. The twenty-five assignments match the twenty-five
        // declarations one for one. The lines are independent, as none reads another field, so
        // their order can change freely.
        drawable_7f08043e=0x7f08043e;
        drawable_7f080268=0x7f080268;
        drawable_7f080263=0x7f080263;
        drawable_7f08043b=0x7f08043b;
        drawable_7f080264=0x7f080264;
        drawable_7f08031d=0x7f08031d;
        drawable_7f080251=0x7f080251;
        drawable_7f080261=0x7f080261;
        drawable_7f080267=0x7f080267;
        drawable_7f080260=0x7f080260;
        drawable_7f080440=0x7f080440;
        drawable_7f08031c=0x7f08031c;
        drawable_7f08043d=0x7f08043d;
        drawable_7f080265=0x7f080265;
        drawable_7f0801f5=0x7f0801f5;
        drawable_7f08043f=0x7f08043f;
        drawable_7f0801e8=0x7f0801e8;
        drawable_7f08043c=0x7f08043c;
        drawable_7f08025f=0x7f08025f;
        drawable_7f0801e9=0x7f0801e9;
        drawable_7f08031e=0x7f08031e;
        drawable_7f0801f4=0x7f0801f4;
        drawable_7f08024c=0x7f08024c;
        drawable_7f080266=0x7f080266;
        drawable_7f0802f2=0x7f0802f2;
    }

    /**
     * The private constructor keeps outside code from creating instances; every member is static,
     * so an instance would hold nothing.
     */
    private R$drawable() {
    }
}
