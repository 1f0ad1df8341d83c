package com.file.common_file;

// R array 全局资源索引表。
public final class R$array {
    /**
     * There are no entries here. The private constructor prevents any instance.
     */
    private R$array() {
    }
}
