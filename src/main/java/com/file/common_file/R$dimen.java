/*
 * Holds eleven mbridge_video_common_alertview_ dimension ids as int constants, one apart from
 * 0x7f0701c4 to 0x7f0701ce; the private constructor prevents instantiation.
 */
package com.file.common_file;

// R dimen 全局资源索引表。
public final class R$dimen {
    /**
     * R$color and R$id use the same name prefix, but those values carry 0x7f06 and 0x7f0a, not the
     * 0x7f07 used here, so the numbers are never interchangeable.
     */
    public static final int mbridge_video_common_alertview_bg_padding=0x7f0701c4;
    public static final int mbridge_video_common_alertview_button_height=0x7f0701c5;
    public static final int mbridge_video_common_alertview_button_margintop=0x7f0701c6;
    public static final int mbridge_video_common_alertview_button_radius=0x7f0701c7;
    public static final int mbridge_video_common_alertview_button_textsize=0x7f0701c8;
    public static final int mbridge_video_common_alertview_button_width=0x7f0701c9;
    public static final int mbridge_video_common_alertview_content_margintop=0x7f0701ca;
    public static final int mbridge_video_common_alertview_content_size=0x7f0701cb;
    public static final int mbridge_video_common_alertview_contentview_maxwidth=0x7f0701cc;
    public static final int mbridge_video_common_alertview_contentview_minwidth=0x7f0701cd;
    public static final int mbridge_video_common_alertview_title_size=0x7f0701ce;

    private R$dimen() {
    }
}
