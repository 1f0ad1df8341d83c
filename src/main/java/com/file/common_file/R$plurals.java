package com.file.common_file;

// R plurals 全局资源索引表。
public final class R$plurals {
    /**
     * This table is empty. The private constructor keeps it a static holder only.
     */
    private R$plurals() {
    }
}
