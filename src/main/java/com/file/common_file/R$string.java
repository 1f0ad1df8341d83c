/*
 * Maps string resource names to int ids: sixteen blank finals set in the static block at run time,
 * and eighteen mbridge_ constants that the Java language copies into reading classes. Every value
 * carries the 0x7f12 prefix, no value repeats, and the class cannot be instantiated.
 */
package com.file.common_file;

// R string 全局资源索引表。
public final class R$string {
    /**
     * Each must be assigned exactly once in the static block and cannot be a switch case label.
     * Each holds the hex value in its name, from 0x7f12001b to 0x7f120108, all below the mbridge
     * range.
     */
    public static final int string_7f120106;
    public static final int string_7f120101;
    public static final int string_7f120102;
    public static final int string_7f1200da;
    public static final int string_7f120100;
    public static final int string_7f120105;
    public static final int string_7f1200ff;
    public static final int string_7f120103;
    public static final int string_7f1200ce;
    public static final int string_7f12001b;
    public static final int string_7f1200fe;
    public static final int string_7f1200cb;
    public static final int string_7f1200cd;
    public static final int string_7f1200cf;
    public static final int string_7f120104;
    public static final int string_7f120108;

    /**
     * Constant variables, so callers keep an old number until they are rebuilt. The values rise by
     * one per line from 0x7f120140 to 0x7f120151. For example, mbridge_reward_install, fourteen
     * lines below the first, is 0x7f12014e.
     */
    public static final int mbridge_cm_feedback_btn_text=0x7f120140;
    public static final int mbridge_cm_feedback_dialog_close_close=0x7f120141;
    public static final int mbridge_cm_feedback_dialog_close_submit=0x7f120142;
    public static final int mbridge_cm_feedback_dialog_content_balck_screen=0x7f120143;
    public static final int mbridge_cm_feedback_dialog_content_cnr=0x7f120144;
    public static final int mbridge_cm_feedback_dialog_content_other=0x7f120145;
    public static final int mbridge_cm_feedback_dialog_content_stuck=0x7f120146;
    public static final int mbridge_cm_feedback_dialog_title=0x7f120147;
    public static final int mbridge_reward_appdesc=0x7f120148;
    public static final int mbridge_reward_apptitle=0x7f120149;
    public static final int mbridge_reward_clickable_cta_btntext=0x7f12014a;
    public static final int mbridge_reward_endcard_ad=0x7f12014b;
    public static final int mbridge_reward_endcard_vast_notice=0x7f12014c;
    public static final int mbridge_reward_heat_count_unit=0x7f12014d;
    public static final int mbridge_reward_install=0x7f12014e;
    public static final int mbridge_reward_video_view_reward_time_complete=0x7f12014f;
    public static final int mbridge_reward_video_view_reward_time_left=0x7f120150;
    public static final int mbridge_reward_viewed_text_str=0x7f120151;

    // 在静态块中赋值，不作为编译期常量内联
    static {
        // Runs on first initialization of R$string; each line assigns its field the literal its
        // name carries.
        string_7f120106=0x7f120106;
        string_7f120101=0x7f120101;
        string_7f120102=0x7f120102;
        string_7f1200da=0x7f1200da;
        string_7f120100=0x7f120100;
        string_7f120105=0x7f120105;
        string_7f1200ff=0x7f1200ff;
        string_7f120103=0x7f120103;
        string_7f1200ce=0x7f1200ce;
        string_7f12001b=0x7f12001b;
        string_7f1200fe=0x7f1200fe;
        string_7f1200cb=0x7f1200cb;
        string_7f1200cd=0x7f1200cd;
        string_7f1200cf=0x7f1200cf;
        string_7f120104=0x7f120104;
        string_7f120108=0x7f120108;
    }

    private R$string() {
    }
}
