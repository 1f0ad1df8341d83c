/*
 * Holds six attribute resource ids as int constants, one apart from 0x7f040307 to 0x7f04030c; the
 * private constructor blocks instantiation.
 */
package com.file.common_file;

// R attr 全局资源索引表。
public final class R$attr {
    public static final int mbridge_click=0x7f040307;
    public static final int mbridge_data=0x7f040308;
    public static final int mbridge_effect=0x7f040309;
    public static final int mbridge_effect_strategy=0x7f04030a;
    public static final int mbridge_report=0x7f04030b;
    public static final int mbridge_strategy=0x7f04030c;

    private R$attr() {
    }
}
