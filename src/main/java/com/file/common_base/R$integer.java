/*
 * Holds no integer resource IDs; the private constructor blocks any instance.
 */
package com.file.common_base;

public final class R$integer {
    private R$integer() {
    }
}
