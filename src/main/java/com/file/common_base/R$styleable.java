/*
 * Holds one styleable attribute ID array and eight indices into it. All of them are assigned in
 * the static initializer, so callers read them at run time rather than compiling the values in.
 */
package com.file.common_base;

public final class R$styleable {
    public static final int[] styleableAttrIds;
    public static final int styleableIndexA;
    public static final int styleableIndexB;
    public static final int styleableIndexC;
    public static final int styleableIndexD;
    public static final int styleableIndexE;
    public static final int styleableIndexF;
    public static final int styleableIndexG;
    public static final int styleableIndexH;

    static {
        styleableIndexA = 4;
        styleableIndexB = 8;
        styleableIndexC = 7;
        styleableIndexD = 2;
        styleableIndexE = 5;
        styleableIndexF = 0;
        styleableIndexG = 1;
        styleableIndexH = 3;
        // The ten IDs are in ascending order, and each index lies within 0–9; styleableIndexB = 8
        // selects 2130969500, and styleableIndexF = 0 selects 16843037.
        styleableAttrIds = new int[]{16843037, 2130968749, 2130968750, 2130968949, 2130969402, 2130969421, 2130969435, 2130969499, 2130969500, 2130969555};
    }

    private R$styleable() {
    }
}
