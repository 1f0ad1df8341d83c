/*
 * Maps layout resource names to int ids in two groups: twenty blank finals set in the static block
 * and read at run time, and thirty-two mbridge_ constants that the Java language copies into each
 * class that reads them. Every value carries the 0x7f0d prefix, and the class cannot be
 * instantiated.
 */
package com.file.common_file;

// R layout 全局资源索引表。
public final class R$layout {
    /**
     * Blank finals: each needs exactly one assignment in the static block or the class fails to
     * compile, and none can be a switch case label. Each holds the hex value in its name. Their
     * values range from 0x7f0d001c to 0x7f0d00df, all below the mbridge range.
     */
    public static final int layout_7f0d00d9;
    public static final int layout_7f0d00d3;
    public static final int layout_7f0d00df;
    public static final int layout_7f0d00d4;
    public static final int layout_7f0d00dd;
    public static final int layout_7f0d00cf;
    public static final int layout_7f0d00d2;
    public static final int layout_7f0d00d7;
    public static final int layout_7f0d00d1;
    public static final int layout_7f0d00dc;
    public static final int layout_7f0d00d5;
    public static final int layout_7f0d0022;
    public static final int layout_7f0d001c;
    public static final int layout_7f0d00d0;
    public static final int layout_7f0d001d;
    public static final int layout_7f0d00de;
    public static final int layout_7f0d001e;
    public static final int layout_7f0d00ce;
    public static final int layout_7f0d00d6;
    public static final int layout_7f0d00db;

    /**
     * Constant variables: callers compiled against them keep the old number after a change here
     * until they are rebuilt. The values rise by one per line from 0x7f0d00ff to 0x7f0d011e,
     * thirty-two in all. For example, mbridge_reward_endcard_h5, fifteen lines below the first, is
     * 0x7f0d00ff plus 15, which is 0x7f0d010e.
     */
    public static final int mbridge_bt_container=0x7f0d00ff;
    public static final int mbridge_cm_alertview=0x7f0d0100;
    public static final int mbridge_cm_feedbackview=0x7f0d0101;
    public static final int mbridge_cm_loading_layout=0x7f0d0102;
    public static final int mbridge_more_offer_activity=0x7f0d0103;
    public static final int mbridge_order_layout_item=0x7f0d0104;
    /**
     * The landscape and portrait variants sit on adjacent values, here 0x7f0d0105 and 0x7f0d0106,
     * so code that chooses by orientation picks between neighbouring ids.
     */
    public static final int mbridge_order_layout_list_landscape=0x7f0d0105;
    public static final int mbridge_order_layout_list_portrait=0x7f0d0106;
    public static final int mbridge_playercommon_player_view=0x7f0d0107;
    public static final int mbridge_reward_activity_video_templete=0x7f0d0108;
    public static final int mbridge_reward_activity_video_templete_transparent=0x7f0d0109;
    public static final int mbridge_reward_clickable_cta=0x7f0d010a;
    public static final int mbridge_reward_end_card_layout_landscape=0x7f0d010b;
    public static final int mbridge_reward_end_card_layout_portrait=0x7f0d010c;
    public static final int mbridge_reward_end_card_more_offer_item=0x7f0d010d;
    public static final int mbridge_reward_endcard_h5=0x7f0d010e;
    public static final int mbridge_reward_endcard_native_half_landscape=0x7f0d010f;
    public static final int mbridge_reward_endcard_native_half_portrait=0x7f0d0110;
    public static final int mbridge_reward_endcard_native_hor=0x7f0d0111;
    public static final int mbridge_reward_endcard_native_land=0x7f0d0112;
    public static final int mbridge_reward_endcard_vast=0x7f0d0113;
    public static final int mbridge_reward_layer_floor=0x7f0d0114;
    public static final int mbridge_reward_layer_floor_302=0x7f0d0115;
    public static final int mbridge_reward_layer_floor_802=0x7f0d0116;
    public static final int mbridge_reward_layer_floor_904=0x7f0d0117;
    public static final int mbridge_reward_layer_floor_bottom=0x7f0d0118;
    public static final int mbridge_reward_more_offer_view=0x7f0d0119;
    public static final int mbridge_reward_videoend_cover=0x7f0d011a;
    public static final int mbridge_reward_videoview_item=0x7f0d011b;
    public static final int mbridge_reward_view_tag_item=0x7f0d011c;
    /**
     * The same_choice_one pair follows the same pattern and ends the range: landscape is
     * 0x7f0d011d and portrait is 0x7f0d011e.
     */
    public static final int mbridge_same_choice_one_layout_landscape=0x7f0d011d;
    public static final int mbridge_same_choice_one_layout_portrait=0x7f0d011e;

    // 在静态块中赋值，不作为编译期常量内联
    static {
        // Runs on first initialization of R$layout, before any read of a blank final returns. The
        // lines are independent, so their order does not matter, but removing one leaves a field
        // unassigned and the class will not compile.
        layout_7f0d00d9=0x7f0d00d9;
        layout_7f0d00d3=0x7f0d00d3;
        layout_7f0d00df=0x7f0d00df;
        layout_7f0d00d4=0x7f0d00d4;
        layout_7f0d00dd=0x7f0d00dd;
        layout_7f0d00cf=0x7f0d00cf;
        layout_7f0d00d2=0x7f0d00d2;
        layout_7f0d00d7=0x7f0d00d7;
        layout_7f0d00d1=0x7f0d00d1;
        layout_7f0d00dc=0x7f0d00dc;
        layout_7f0d00d5=0x7f0d00d5;
        layout_7f0d0022=0x7f0d0022;
        layout_7f0d001c=0x7f0d001c;
        layout_7f0d00d0=0x7f0d00d0;
        layout_7f0d001d=0x7f0d001d;
        layout_7f0d00de=0x7f0d00de;
        layout_7f0d001e=0x7f0d001e;
        layout_7f0d00ce=0x7f0d00ce;
        layout_7f0d00d6=0x7f0d00d6;
        layout_7f0d00db=0x7f0d00db;
    }

    /**
     * The private constructor blocks instances; every member is static.
     */
    private R$layout() {
    }
}
