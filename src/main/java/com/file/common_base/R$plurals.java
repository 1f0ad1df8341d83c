/*
 * Holds no plurals resource IDs; the private constructor blocks any instance.
 */
package com.file.common_base;

public final class R$plurals {
    private R$plurals() {
    }
}
