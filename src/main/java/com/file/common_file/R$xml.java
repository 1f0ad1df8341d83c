/*
 * Holds no xml resource ids; the private constructor blocks instantiation.
 */
package com.file.common_file;

public final class R$xml {
    private R$xml() {
    }
}
