package com.file.common_file;

// R interpolator 全局资源索引表。
public final class R$interpolator {
    /**
     * This table is empty. The private constructor keeps it from being instantiated.
     */
    private R$interpolator() {
    }
}
