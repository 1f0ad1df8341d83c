/*
 * Holds three animation resource IDs: two literal constants, plus animResourceId, which is
 * assigned once when the class initializes.
 */
package com.file.common_base;

public final class R$anim {
    public static final int mbridge_reward_activity_open = 2130772006;
    public static final int mbridge_reward_activity_stay = 2130772007;
    public static final int animResourceId;

    static {
        animResourceId = 2130772002;
    }

    private R$anim() {
    }
}
