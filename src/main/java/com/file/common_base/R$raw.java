/*
 * Holds no raw resource IDs; the private constructor blocks any instance.
 */
package com.file.common_base;

public final class R$raw {
    private R$raw() {
    }
}
