/*
 * Maps view id resource names to int ids in two groups: fifty-six blank finals set in the static
 * block and read at run time, and 125 mbridge_ constants whose values the Java language copies
 * into each class that reads them. Every value carries the 0x7f0a prefix, and no value appears
 * twice across both groups. The class has no instances and no state beyond these fields.
 */
package com.file.common_file;

// R id 全局id资源索引表。
public final class R$id {
    /**
     * Blank finals: Java requires exactly one assignment to each in the static block, so a new
     * field here needs a matching line there or the class does not compile. They are not constant
     * variables, so they cannot serve as switch case labels, and code branching on them must
     * compare values instead. Each holds the hex value in its name; for example, id_7f0a05b4 holds
     * 0x7f0a05b4.
     */
    public static final int id_7f0a05b4;
    public static final int id_7f0a0233;
    public static final int id_7f0a022a;
    public static final int id_7f0a0225;
    public static final int id_7f0a0230;
    public static final int id_7f0a0226;
    public static final int id_7f0a022d;
    /**
     * Values such as 0x7f0a0352 and 0x7f0a0354 here, and 0x7f0a034b further down, lie past the
     * last mbridge value 0x7f0a0349, so the two groups never overlap.
     */
    public static final int id_7f0a0352;
    public static final int id_7f0a0236;
    public static final int id_7f0a0354;
    public static final int id_7f0a03e5;
    public static final int id_7f0a0428;
    public static final int id_7f0a035f;
    public static final int id_7f0a0221;
    public static final int id_7f0a0224;
    public static final int id_7f0a05b6;
    public static final int id_7f0a0229;
    /**
     * id_7f0a05be holds the largest value in this class.
     */
    public static final int id_7f0a05be;
    public static final int id_7f0a03e7;
    public static final int id_7f0a0223;
    public static final int id_7f0a0235;
    public static final int id_7f0a022c;
    public static final int id_7f0a0232;
    public static final int id_7f0a03a0;
    public static final int id_7f0a0227;
    public static final int id_7f0a021f;
    public static final int id_7f0a034f;
    public static final int id_7f0a03e4;
    public static final int id_7f0a03c8;
    public static final int id_7f0a029f;
    public static final int id_7f0a026a;
    public static final int id_7f0a0351;
    public static final int id_7f0a0234;
    /**
     * id_7f0a01b5 holds the smallest value in this class.
     */
    public static final int id_7f0a01b5;
    public static final int id_7f0a05b7;
    public static final int id_7f0a024c;
    public static final int id_7f0a0353;
    public static final int id_7f0a0231;
    public static final int id_7f0a0429;
    public static final int id_7f0a0422;
    public static final int id_7f0a05b5;
    public static final int id_7f0a0222;
    public static final int id_7f0a034c;
    public static final int id_7f0a0204;
    public static final int id_7f0a034e;
    public static final int id_7f0a0242;
    public static final int id_7f0a022f;
    public static final int id_7f0a02b3;
    public static final int id_7f0a0269;
    public static final int id_7f0a034b;
    public static final int id_7f0a03fd;
    public static final int id_7f0a0350;
    public static final int id_7f0a020d;
    public static final int id_7f0a0220;
    public static final int id_7f0a0228;
    public static final int id_7f0a022b;

    /**
     * Constant variables: a class compiled against one keeps the old number if it changes here,
     * until that class is rebuilt. The 125 values rise by one per line from 0x7f0a02cd to
     * 0x7f0a0349. For example, mbridge_iv_close, twenty lines below the first, is 0x7f0a02cd plus
     * 20, which is 0x7f0a02e1.
     */
    public static final int mbridge_animation_click_view=0x7f0a02cd;
    /**
     * The seven mbridge_bottom_ ids run from 0x7f0a02ce to 0x7f0a02d4. The mbridge_top_ group
     * further down repeats the same suffixes and adds top_control.
     */
    public static final int mbridge_bottom_finger_bg=0x7f0a02ce;
    public static final int mbridge_bottom_icon_iv=0x7f0a02cf;
    public static final int mbridge_bottom_item_rl=0x7f0a02d0;
    public static final int mbridge_bottom_iv=0x7f0a02d1;
    public static final int mbridge_bottom_play_bg=0x7f0a02d2;
    public static final int mbridge_bottom_ration=0x7f0a02d3;
    public static final int mbridge_bottom_title_tv=0x7f0a02d4;
    /**
     * mbridge_bt_container here is 0x7f0a02d5, while the same name in R$layout is 0x7f0d00ff. The
     * numbers are unrelated, so one cannot stand in for the other.
     */
    public static final int mbridge_bt_container=0x7f0a02d5;
    public static final int mbridge_bt_container_root=0x7f0a02d6;
    public static final int mbridge_center_view=0x7f0a02d7;
    public static final int mbridge_choice_frl=0x7f0a02d8;
    public static final int mbridge_choice_one_countdown_tv=0x7f0a02d9;
    /**
     * mbridge_cta_layout (0x7f0a02da) and mbridge_reward_cta_layout (0x7f0a0308) are distinct ids
     * despite the shared suffix.
     */
    public static final int mbridge_cta_layout=0x7f0a02da;
    public static final int mbridge_ec_layout_center=0x7f0a02db;
    public static final int mbridge_ec_layout_top=0x7f0a02dc;
    public static final int mbridge_interstitial_pb=0x7f0a02dd;
    public static final int mbridge_iv_adbanner=0x7f0a02de;
    public static final int mbridge_iv_adbanner_bg=0x7f0a02df;
    public static final int mbridge_iv_appicon=0x7f0a02e0;
    public static final int mbridge_iv_close=0x7f0a02e1;
    public static final int mbridge_iv_flag=0x7f0a02e2;
    public static final int mbridge_iv_icon=0x7f0a02e3;
    public static final int mbridge_iv_iconbg=0x7f0a02e4;
    public static final int mbridge_iv_link=0x7f0a02e5;
    public static final int mbridge_iv_logo=0x7f0a02e6;
    public static final int mbridge_iv_vastclose=0x7f0a02e7;
    public static final int mbridge_iv_vastok=0x7f0a02e8;
    public static final int mbridge_layout_bottomLayout=0x7f0a02e9;
    /**
     * The ten mbridge_lv_ ids take 0x7f0a02ea through 0x7f0a02f3 without gaps.
     */
    public static final int mbridge_lv_desc_tv=0x7f0a02ea;
    public static final int mbridge_lv_icon_iv=0x7f0a02eb;
    public static final int mbridge_lv_item_rl=0x7f0a02ec;
    public static final int mbridge_lv_iv=0x7f0a02ed;
    public static final int mbridge_lv_iv_bg=0x7f0a02ee;
    public static final int mbridge_lv_iv_burl=0x7f0a02ef;
    public static final int mbridge_lv_iv_cover=0x7f0a02f0;
    public static final int mbridge_lv_sv_starlevel=0x7f0a02f1;
    public static final int mbridge_lv_title_tv=0x7f0a02f2;
    public static final int mbridge_lv_tv_install=0x7f0a02f3;
    public static final int mbridge_more_offer_ll_item=0x7f0a02f4;
    public static final int mbridge_moreoffer_hls=0x7f0a02f5;
    /**
     * The six mbridge_native_ ids run from 0x7f0a02f6 to 0x7f0a02fb.
     */
    public static final int mbridge_native_ec_controller=0x7f0a02f6;
    public static final int mbridge_native_ec_layer_layout=0x7f0a02f7;
    public static final int mbridge_native_ec_layout=0x7f0a02f8;
    public static final int mbridge_native_endcard_feed_btn=0x7f0a02f9;
    public static final int mbridge_native_order_camp_controller=0x7f0a02fa;
    public static final int mbridge_native_order_camp_feed_btn=0x7f0a02fb;
    public static final int mbridge_order_view_h_lv=0x7f0a02fc;
    public static final int mbridge_order_view_iv_close=0x7f0a02fd;
    public static final int mbridge_order_view_lv=0x7f0a02fe;
    public static final int mbridge_order_viewed_tv=0x7f0a02ff;
    public static final int mbridge_playercommon_ll_loading=0x7f0a0300;
    public static final int mbridge_playercommon_ll_sur_container=0x7f0a0301;
    public static final int mbridge_playercommon_rl_root=0x7f0a0302;
    /**
     * mbridge_progressBar and mbridge_progressBar1 are separate ids, 0x7f0a0303 and 0x7f0a0304.
     */
    public static final int mbridge_progressBar=0x7f0a0303;
    public static final int mbridge_progressBar1=0x7f0a0304;
    /**
     * The ids beginning mbridge_reward_ occupy 0x7f0a0305 to 0x7f0a0315 without gaps, seventeen in
     * all.
     */
    public static final int mbridge_reward_bottom_widget=0x7f0a0305;
    public static final int mbridge_reward_choice_one_like_iv=0x7f0a0306;
    public static final int mbridge_reward_click_tv=0x7f0a0307;
    public static final int mbridge_reward_cta_layout=0x7f0a0308;
    public static final int mbridge_reward_desc_tv=0x7f0a0309;
    public static final int mbridge_reward_end_card_item_iv=0x7f0a030a;
    public static final int mbridge_reward_end_card_item_title_tv=0x7f0a030b;
    public static final int mbridge_reward_end_card_like_tv=0x7f0a030c;
    public static final int mbridge_reward_end_card_more_offer_rl=0x7f0a030d;
    public static final int mbridge_reward_end_card_offer_title_rl=0x7f0a030e;
    public static final int mbridge_reward_icon_riv=0x7f0a030f;
    public static final int mbridge_reward_logo_iv=0x7f0a0310;
    public static final int mbridge_reward_popview=0x7f0a0311;
    public static final int mbridge_reward_root_container=0x7f0a0312;
    public static final int mbridge_reward_segment_progressbar=0x7f0a0313;
    public static final int mbridge_reward_stars_mllv=0x7f0a0314;
    public static final int mbridge_reward_title_tv=0x7f0a0315;
    public static final int mbridge_rl_content=0x7f0a0316;
    public static final int mbridge_rl_playing_close=0x7f0a0317;
    public static final int mbridge_sound_switch=0x7f0a0318;
    public static final int mbridge_sv_starlevel=0x7f0a0319;
    public static final int mbridge_tag_icon=0x7f0a031a;
    public static final int mbridge_tag_title=0x7f0a031b;
    public static final int mbridge_temp_container=0x7f0a031c;
    public static final int mbridge_textView=0x7f0a031d;
    public static final int mbridge_text_layout=0x7f0a031e;
    public static final int mbridge_title_layout=0x7f0a031f;
    /**
     * The eight mbridge_top_ ids take 0x7f0a0320 to 0x7f0a0327. For example, mbridge_top_iv is
     * 0x7f0a0324, while mbridge_bottom_iv is 0x7f0a02d1.
     */
    public static final int mbridge_top_control=0x7f0a0320;
    public static final int mbridge_top_finger_bg=0x7f0a0321;
    public static final int mbridge_top_icon_iv=0x7f0a0322;
    public static final int mbridge_top_item_rl=0x7f0a0323;
    public static final int mbridge_top_iv=0x7f0a0324;
    public static final int mbridge_top_play_bg=0x7f0a0325;
    public static final int mbridge_top_ration=0x7f0a0326;
    public static final int mbridge_top_title_tv=0x7f0a0327;
    public static final int mbridge_tv_appdesc=0x7f0a0328;
    public static final int mbridge_tv_apptitle=0x7f0a0329;
    public static final int mbridge_tv_count=0x7f0a032a;
    public static final int mbridge_tv_cta=0x7f0a032b;
    public static final int mbridge_tv_desc=0x7f0a032c;
    public static final int mbridge_tv_install=0x7f0a032d;
    public static final int mbridge_tv_number=0x7f0a032e;
    public static final int mbridge_tv_number_layout=0x7f0a032f;
    public static final int mbridge_tv_reward_status=0x7f0a0330;
    public static final int mbridge_tv_title=0x7f0a0331;
    public static final int mbridge_tv_vasttag=0x7f0a0332;
    public static final int mbridge_tv_vasttitle=0x7f0a0333;
    public static final int mbridge_vec_btn=0x7f0a0334;
    public static final int mbridge_vec_iv_close=0x7f0a0335;
    public static final int mbridge_vec_iv_icon=0x7f0a0336;
    public static final int mbridge_vec_tv_desc=0x7f0a0337;
    public static final int mbridge_vec_tv_title=0x7f0a0338;
    /**
     * mbridge_vfpv and mbridge_vfpv_fl sit on adjacent values, 0x7f0a0339 and 0x7f0a033a.
     */
    public static final int mbridge_vfpv=0x7f0a0339;
    public static final int mbridge_vfpv_fl=0x7f0a033a;
    /**
     * The six mbridge_video_common_alertview_ ids run from 0x7f0a033b to 0x7f0a0340. R$color and
     * R$dimen use the same name prefix for their own entries under 0x7f06 and 0x7f07, so the name
     * prefix alone does not tell which class a value came from.
     */
    public static final int mbridge_video_common_alertview_cancel_button=0x7f0a033b;
    public static final int mbridge_video_common_alertview_confirm_button=0x7f0a033c;
    public static final int mbridge_video_common_alertview_contentview=0x7f0a033d;
    public static final int mbridge_video_common_alertview_contentview_scrollview=0x7f0a033e;
    public static final int mbridge_video_common_alertview_line=0x7f0a033f;
    public static final int mbridge_video_common_alertview_titleview=0x7f0a0340;
    public static final int mbridge_video_progress_bar=0x7f0a0341;
    public static final int mbridge_video_templete_container=0x7f0a0342;
    public static final int mbridge_video_templete_progressbar=0x7f0a0343;
    public static final int mbridge_video_templete_videoview=0x7f0a0344;
    public static final int mbridge_video_templete_webview_parent=0x7f0a0345;
    public static final int mbridge_videoview_bg=0x7f0a0346;
    public static final int mbridge_viewgroup_ctaroot=0x7f0a0347;
    /**
     * The last two mbridge ids are 0x7f0a0348 and 0x7f0a0349. The next value, 0x7f0a034a, belongs
     * to no field in this class.
     */
    public static final int mbridge_windwv_close=0x7f0a0348;
    public static final int mbridge_windwv_content_rl=0x7f0a0349;

    // 在静态块中赋值，不作为编译期常量内联
    static {
        // Runs once, when R$id is first initialized, and the first read of any blank final
        // triggers that before the read returns its value. The fifty-six lines match the fifty-six
        // declarations one for one. No line reads another field, so their order can change without
        // effect. Deleting a line leaves its field unassigned and stops the class compiling.
        id_7f0a05b4=0x7f0a05b4;
        id_7f0a0233=0x7f0a0233;
        id_7f0a022a=0x7f0a022a;
        id_7f0a0225=0x7f0a0225;
        id_7f0a0230=0x7f0a0230;
        id_7f0a0226=0x7f0a0226;
        id_7f0a022d=0x7f0a022d;
        id_7f0a0352=0x7f0a0352;
        id_7f0a0236=0x7f0a0236;
        id_7f0a0354=0x7f0a0354;
        id_7f0a03e5=0x7f0a03e5;
        id_7f0a0428=0x7f0a0428;
        id_7f0a035f=0x7f0a035f;
        id_7f0a0221=0x7f0a0221;
        id_7f0a0224=0x7f0a0224;
        id_7f0a05b6=0x7f0a05b6;
        id_7f0a0229=0x7f0a0229;
        id_7f0a05be=0x7f0a05be;
        id_7f0a03e7=0x7f0a03e7;
        id_7f0a0223=0x7f0a0223;
        id_7f0a0235=0x7f0a0235;
        id_7f0a022c=0x7f0a022c;
        id_7f0a0232=0x7f0a0232;
        id_7f0a03a0=0x7f0a03a0;
        id_7f0a0227=0x7f0a0227;
        id_7f0a021f=0x7f0a021f;
        id_7f0a034f=0x7f0a034f;
        id_7f0a03e4=0x7f0a03e4;
        id_7f0a03c8=0x7f0a03c8;
        id_7f0a029f=0x7f0a029f;
        id_7f0a026a=0x7f0a026a;
        id_7f0a0351=0x7f0a0351;
        id_7f0a0234=0x7f0a0234;
        id_7f0a01b5=0x7f0a01b5;
        id_7f0a05b7=0x7f0a05b7;
        id_7f0a024c=0x7f0a024c;
        id_7f0a0353=0x7f0a0353;
        id_7f0a0231=0x7f0a0231;
        id_7f0a0429=0x7f0a0429;
        id_7f0a0422=0x7f0a0422;
        id_7f0a05b5=0x7f0a05b5;
        id_7f0a0222=0x7f0a0222;
        id_7f0a034c=0x7f0a034c;
        id_7f0a0204=0x7f0a0204;
        id_7f0a034e=0x7f0a034e;
        id_7f0a0242=0x7f0a0242;
        id_7f0a022f=0x7f0a022f;
        id_7f0a02b3=0x7f0a02b3;
        id_7f0a0269=0x7f0a0269;
        id_7f0a034b=0x7f0a034b;
        id_7f0a03fd=0x7f0a03fd;
        id_7f0a0350=0x7f0a0350;
        id_7f0a020d=0x7f0a020d;
        id_7f0a0220=0x7f0a0220;
        id_7f0a0228=0x7f0a0228;
        id_7f0a022b=0x7f0a022b;
    }

    /**
     * The private constructor means no outside code can create an R$id; every member is static.
     */
    private R$id() {
    }
}
