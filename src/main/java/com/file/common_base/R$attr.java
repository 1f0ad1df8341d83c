/*
 * Holds six attribute resource IDs with consecutive values from 2130969351 to 2130969356. The
 * private constructor keeps the class from being instantiated.
 */
package com.file.common_base;

public final class R$attr {
    public static final int mbridge_click = 2130969351;
    public static final int mbridge_data = 2130969352;
    public static final int mbridge_effect = 2130969353;
    public static final int mbridge_effect_strategy = 2130969354;
    public static final int mbridge_report = 2130969355;
    public static final int mbridge_strategy = 2130969356;

    private R$attr() {
    }
}
