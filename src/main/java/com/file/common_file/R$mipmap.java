package com.file.common_file;

// R mipmap 全局资源索引表。
public final class R$mipmap {
    /**
     * There are no entries here. The private constructor blocks instantiation of the class.
     */
    private R$mipmap() {
    }
}
