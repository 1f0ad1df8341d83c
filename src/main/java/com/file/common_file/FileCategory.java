/*
 * Assigns each file category a fixed integer code, read through getCode and returned by
 * FileItem.getCategory.
 */
package com.file.common_file;

public enum FileCategory {
    ALL(0),
    PPT(1),
    DOC(2),
    APK(3),
    ZIP(4),
    TXT(5),
    XLS(6),
    PDF(7),
    VIDEO(8),
    IMAGE(9),
    FILE(10),
    OTHER(99);

    private int code;

    FileCategory(int code) {
        this.code=code;
    }

    public int getCode() {
        return code;
    }
}
