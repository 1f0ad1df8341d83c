/*
 * Sets up the process: stores the instance, initializes the global context holder, and starts file
 * data loading on a background thread once privacy consent is recorded.
 */
package com.file.chexplorerer;

import core.AppContextHolder;

import android.os.AsyncTask;

import storage.FileRepository;

import settings.SettingsStore;

/**
 * 应用 Application 入口。
 *
 * <p>Application 创建时先初始化全局 Context，用户已经同意隐私政策时
 * 再在后台线程执行文件数据的初始化。</p>
 */
public class AppApplication extends com.filep.audf.AppApplication {

    /**
     * 应用实例。
     */
    public static AppApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        AppContextHolder.init(this);

        // Only the exact value "1" counts as consent; PrivacyActivity writes it and runs the same
        // initialization itself.
        if ("1".equals(SettingsStore.getInstance(this).getString(
                SettingsStore.PRIVACY_AGREED_KEY))) {
            // 用户已经同意隐私政策：在后台线程执行初始化。
            AsyncTask.execute(AppApplication::initBackgroundServices);
        }
    }

    /**
     * 在后台线程执行的文件数据初始化。
     */
    static void initBackgroundServices() {
        FileRepository.initialize();
    }
}
