/*
 * Holds no animator resource IDs; its private constructor prevents creating an instance.
 */
package com.file.common_base;

public final class R$animator {
    private R$animator() {
    }
}
