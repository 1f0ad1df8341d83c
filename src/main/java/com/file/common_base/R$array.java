/*
 * Holds no array resource IDs; the private constructor blocks any instance.
 */
package com.file.common_base;

public final class R$array {
    private R$array() {
    }
}
