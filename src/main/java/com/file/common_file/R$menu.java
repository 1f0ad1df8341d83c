package com.file.common_file;

// R menu 全局资源索引表。
public final class R$menu {
    /**
     * This table holds no entries. The private constructor prevents any instance.
     */
    private R$menu() {
    }
}
