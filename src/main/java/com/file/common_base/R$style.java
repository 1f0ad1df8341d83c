/*
 * Maps four style names to the consecutive IDs 2131952768–2131952771, plus styleResourceId, which
 * is set once at class initialization to 2131951933, below that run.
 */
package com.file.common_base;

public final class R$style {
    public static final int mbridge_common_activity_style = 2131952768;
    public static final int mbridge_reward_theme = 2131952769;
    public static final int mbridge_transparent_common_activity_style = 2131952770;
    public static final int mbridge_transparent_theme = 2131952771;
    public static final int styleResourceId;

    static {
        styleResourceId = 2131951933;
    }

    private R$style() {
    }
}
