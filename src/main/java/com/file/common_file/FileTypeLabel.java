/*
 * Gives each file type a display label read from string resources through the shared
 * AppContextHolder context. Labels are read once, when the enum is first used, so that context
 * must be set beforehand, and a later language change won't update them.
 */
package com.file.common_file;

import core.AppContextHolder;

/*
 * 封装文件类型
 */
public enum  FileTypeLabel {
    IMAGE(AppContextHolder.context.getResources().getString(R.string.file_type_image)),
    VIDEO(AppContextHolder.context.getResources().getString(R.string.file_type_video)),
    AUDIO(AppContextHolder.context.getResources().getString(R.string.file_type_audio)),
    DOC(AppContextHolder.context.getResources().getString(R.string.file_type_doc)),
    ZIP(AppContextHolder.context.getResources().getString(R.string.file_type_zip)),
    BIG_FILE(AppContextHolder.context.getResources().getString(R.string.file_type_big_file)),
    APK(AppContextHolder.context.getResources().getString(R.string.file_type_apk)),
    FOLDER(AppContextHolder.context.getResources().getString(R.string.file_type_folder));

    private String label;

    FileTypeLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
