package com.file.common_file;

// R bool 全局资源索引表。
public final class R$bool {
    /**
     * This table is empty. The private constructor keeps it a static holder only.
     */
    private R$bool() {
    }
}
