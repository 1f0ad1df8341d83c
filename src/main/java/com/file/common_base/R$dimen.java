/*
 * Maps dimension resource names to integer IDs, all in the video_common_alertview group. The
 * eleven literal constants are compiled into the code that uses them, and the private constructor
 * blocks instantiation.
 */
package com.file.common_base;

public final class R$dimen {
    /**
     * Values are consecutive, from 2131165636 here through 2131165646 at title_size, eleven in
     * all.
     */
    public static final int mbridge_video_common_alertview_bg_padding = 2131165636;
    public static final int mbridge_video_common_alertview_button_height = 2131165637;
    public static final int mbridge_video_common_alertview_button_margintop = 2131165638;
    public static final int mbridge_video_common_alertview_button_radius = 2131165639;
    public static final int mbridge_video_common_alertview_button_textsize = 2131165640;
    public static final int mbridge_video_common_alertview_button_width = 2131165641;
    public static final int mbridge_video_common_alertview_content_margintop = 2131165642;
    public static final int mbridge_video_common_alertview_content_size = 2131165643;
    public static final int mbridge_video_common_alertview_contentview_maxwidth = 2131165644;
    public static final int mbridge_video_common_alertview_contentview_minwidth = 2131165645;
    public static final int mbridge_video_common_alertview_title_size = 2131165646;

    private R$dimen() {
    }
}
