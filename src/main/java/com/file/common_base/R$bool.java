/*
 * Holds no boolean resource IDs; the private constructor blocks any instance.
 */
package com.file.common_base;

public final class R$bool {
    private R$bool() {
    }
}
