package com.file.common_file;

// R integer 全局资源索引表。
public final class R$integer {
    /**
     * There are no entries here. The private constructor blocks instantiation.
     */
    private R$integer() {
    }
}
