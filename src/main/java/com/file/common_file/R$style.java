/*
 * Holds four style resource ids as int constants, 0x7f130480 through 0x7f130483, one apart; the
 * class cannot be instantiated.
 */
package com.file.common_file;

// R style 全局资源索引表。
public final class R$style {
    public static final int mbridge_common_activity_style=0x7f130480;
    public static final int mbridge_reward_theme=0x7f130481;
    public static final int mbridge_transparent_common_activity_style=0x7f130482;
    public static final int mbridge_transparent_theme=0x7f130483;

    private R$style() {
    }
}
