/*
 * Holds no XML resource IDs; the private constructor blocks any instance.
 */
package com.file.common_base;

public final class R$xml {
    private R$xml() {
    }
}
