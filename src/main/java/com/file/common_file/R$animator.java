package com.file.common_file;

// R animator 全局资源索引表。
public final class R$animator {
    /**
     * This table holds no entries. The private constructor keeps it from being instantiated.
     */
    private R$animator() {
    }
}
