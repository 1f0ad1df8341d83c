/*
 * Holds no menu resource IDs; the private constructor blocks any instance.
 */
package com.file.common_base;

public final class R$menu {
    private R$menu() {
    }
}
