package com.file.common_file;

// R font 全局资源索引表。
public final class R$font {
    /**
     * This table has no entries. The private constructor prevents any instance.
     */
    private R$font() {
    }
}
