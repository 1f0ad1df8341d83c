/*
 * Holds no interpolator resource IDs; the private constructor blocks any instance.
 */
package com.file.common_base;

public final class R$interpolator {
    private R$interpolator() {
    }
}
