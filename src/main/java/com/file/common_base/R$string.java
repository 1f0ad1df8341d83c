/*
 * Maps string resource names to integer IDs, so text is fetched by name. The eighteen literal
 * constants run consecutively from 2131886400 to 2131886417 and are fixed into callers when those
 * callers compile. stringResourceA to C are blank finals assigned once in the static block. The
 * private constructor prevents instantiation.
 */
package com.file.common_base;

public final class R$string {
    public static final int mbridge_cm_feedback_btn_text = 2131886400;
    public static final int mbridge_cm_feedback_dialog_close_close = 2131886401;
    public static final int mbridge_cm_feedback_dialog_close_submit = 2131886402;
    public static final int mbridge_cm_feedback_dialog_content_balck_screen = 2131886403;
    public static final int mbridge_cm_feedback_dialog_content_cnr = 2131886404;
    public static final int mbridge_cm_feedback_dialog_content_other = 2131886405;
    public static final int mbridge_cm_feedback_dialog_content_stuck = 2131886406;
    public static final int mbridge_cm_feedback_dialog_title = 2131886407;
    public static final int mbridge_reward_appdesc = 2131886408;
    public static final int mbridge_reward_apptitle = 2131886409;
    public static final int mbridge_reward_clickable_cta_btntext = 2131886410;
    public static final int mbridge_reward_endcard_ad = 2131886411;
    public static final int mbridge_reward_endcard_vast_notice = 2131886412;
    public static final int mbridge_reward_heat_count_unit = 2131886413;
    public static final int mbridge_reward_install = 2131886414;
    public static final int mbridge_reward_video_view_reward_time_complete = 2131886415;
    public static final int mbridge_reward_video_view_reward_time_left = 2131886416;
    public static final int mbridge_reward_viewed_text_str = 2131886417;
    public static final int stringResourceA;
    public static final int stringResourceB;
    public static final int stringResourceC;

    static {
        // A, at 2131886298, lies below the named range, while B and C take the adjacent values
        // 2131886473 and 2131886474 above it, so none of the three overlaps a literal constant.
        stringResourceA = 2131886298;
        stringResourceB = 2131886473;
        stringResourceC = 2131886474;
    }

    private R$string() {
    }
}
