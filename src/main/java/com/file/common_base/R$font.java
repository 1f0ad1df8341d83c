package com.file.common_base;

/**
 * No font resources are declared; the private constructor blocks instantiation.
 */
public final class R$font {
    private R$font() {
    }
}
