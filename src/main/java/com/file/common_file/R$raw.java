package com.file.common_file;

// R raw 全局资源索引表。
// @note There were no resources in the package with the 'raw' resource type.
public final class R$raw {
    /**
     * The class has no fields. The private constructor prevents it from being instantiated.
     */
    private R$raw() {
    }
}
