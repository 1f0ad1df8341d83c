/*
 * Maps layout resource names to integer IDs. The literal constants are fixed into calling code
 * when that code compiles. The nine letter-suffixed fields are blank finals, set once in the
 * static initializer and read from this class at run time. The private constructor blocks
 * instantiation.
 */
package com.file.common_base;

public final class R$layout {
    /**
     * The 32 named layouts run consecutively from 2131558655 here to 2131558686 at
     * mbridge_same_choice_one_layout_portrait. This mbridge_bt_container is a layout ID, separate
     * from the view ID of the same name in the id class.
     */
    public static final int mbridge_bt_container = 2131558655;
    public static final int mbridge_cm_alertview = 2131558656;
    public static final int mbridge_cm_feedbackview = 2131558657;
    public static final int mbridge_cm_loading_layout = 2131558658;
    public static final int mbridge_more_offer_activity = 2131558659;
    public static final int mbridge_order_layout_item = 2131558660;
    public static final int mbridge_order_layout_list_landscape = 2131558661;
    public static final int mbridge_order_layout_list_portrait = 2131558662;
    public static final int mbridge_playercommon_player_view = 2131558663;
    public static final int mbridge_reward_activity_video_templete = 2131558664;
    public static final int mbridge_reward_activity_video_templete_transparent = 2131558665;
    public static final int mbridge_reward_clickable_cta = 2131558666;
    public static final int mbridge_reward_end_card_layout_landscape = 2131558667;
    public static final int mbridge_reward_end_card_layout_portrait = 2131558668;
    public static final int mbridge_reward_end_card_more_offer_item = 2131558669;
    public static final int mbridge_reward_endcard_h5 = 2131558670;
    public static final int mbridge_reward_endcard_native_half_landscape = 2131558671;
    public static final int mbridge_reward_endcard_native_half_portrait = 2131558672;
    public static final int mbridge_reward_endcard_native_hor = 2131558673;
    public static final int mbridge_reward_endcard_native_land = 2131558674;
    public static final int mbridge_reward_endcard_vast = 2131558675;
    public static final int mbridge_reward_layer_floor = 2131558676;
    public static final int mbridge_reward_layer_floor_302 = 2131558677;
    public static final int mbridge_reward_layer_floor_802 = 2131558678;
    public static final int mbridge_reward_layer_floor_904 = 2131558679;
    public static final int mbridge_reward_layer_floor_bottom = 2131558680;
    public static final int mbridge_reward_more_offer_view = 2131558681;
    public static final int mbridge_reward_videoend_cover = 2131558682;
    public static final int mbridge_reward_videoview_item = 2131558683;
    public static final int mbridge_reward_view_tag_item = 2131558684;
    public static final int mbridge_same_choice_one_layout_landscape = 2131558685;
    public static final int mbridge_same_choice_one_layout_portrait = 2131558686;
    public static final int layoutResourceA;
    public static final int layoutResourceB;
    public static final int layoutResourceC;
    public static final int layoutResourceD;
    public static final int layoutResourceE;
    public static final int layoutResourceF;
    public static final int layoutResourceG;
    public static final int layoutResourceH;
    public static final int layoutResourceI;

    static {
        // All nine values lie below the named range. Seven form the unbroken run
        // 2131558599–2131558605 out of letter order, ending in H 599, D 600, I 601, A 602, F 603,
        // C 604 and B 605. E and G take the adjacent pair 2131558432 and 2131558433.
        layoutResourceA = 2131558602;
        layoutResourceB = 2131558605;
        layoutResourceC = 2131558604;
        layoutResourceD = 2131558600;
        layoutResourceE = 2131558432;
        layoutResourceF = 2131558603;
        layoutResourceG = 2131558433;
        layoutResourceH = 2131558599;
        layoutResourceI = 2131558601;
    }

    private R$layout() {
    }
}
