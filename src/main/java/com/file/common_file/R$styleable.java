package com.file.common_file;

// R styleable 全局资源索引表。
public final class R$styleable {
    /**
     * This table holds no entries. The private constructor keeps it from being instantiated.
     */
    private R$styleable() {
    }
}
