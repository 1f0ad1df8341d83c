/*
 * Holds no mipmap resource IDs; the private constructor blocks any instance.
 */
package com.file.common_base;

public final class R$mipmap {
    private R$mipmap() {
    }
}
