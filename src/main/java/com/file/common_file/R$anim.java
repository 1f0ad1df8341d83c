/*
 * Holds two animation resource ids, 0x7f010026 and 0x7f010027, as int constants.
 */
package com.file.common_file;

// R anim 全局资源索引表。
public final class R$anim {
    public static final int mbridge_reward_activity_open=0x7f010026;
    public static final int mbridge_reward_activity_stay=0x7f010027;

    private R$anim() {}
}
