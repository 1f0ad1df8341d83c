/*
 * Gates entry to the file home screen on privacy consent. On each resume the stored flag is
 * checked and, when it is "1", the page forwards to FileHomeActivity and finishes. Agreeing writes
 * that flag, starts file data initialization on a background thread and forwards the same way,
 * while declining only finishes. The policy link opens in an external viewer.
 */
package com.file.chexplorerer;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.file.chexplorerer.bean.constant.UrlConstant;
import com.file.common_file.FileHomeActivity;
import com.filep.audf.UaasInitializer;

import settings.SettingsStore;

/**
 * 隐私政策页面。
 *
 * <p>用户同意隐私政策后，记录同意标记并展示主文件首页。</p>
 */
public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        bindClickListeners();

        UaasInitializer.reportActiveOpen();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UaasInitializer.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume rather than only in onCreate, so a user who already consented is
        // forwarded even when this activity is brought back.
        checkAgreement();
    }

    public void bindClickListeners() {
        findViewById(R.id.btnAgree).setOnClickListener(this::onAgreeClick);
        findViewById(R.id.btnDecline).setOnClickListener(this::onDeclineClick);
        findViewById(R.id.tvPrivacyPolicy).setOnClickListener(this::onPolicyClick);
    }

    /**
     * 用户同意隐私政策后，将同意标记写入设置并继续进入首页。
     */
    private void onAgreeClick(View view) {
        // The flag is written before forwarding, since AppApplication reads the same key and value
        // on the next launch.
        SettingsStore.getInstance(this).putString(SettingsStore.PRIVACY_AGREED_KEY, "1");
        // The application skipped file data initialization at start, before this agreement.
        AsyncTask.execute(AppApplication::initBackgroundServices);
        goToFileHome();
    }

    /**
     * 拒绝即关闭页面，不做其他处理。
     */
    private void onDeclineClick(View view) {
        finish();
    }

    /**
     * 已同意的用户重新打开 App 时，自动跳过隐私页。
     */
    private void checkAgreement() {
        if ("1".equals(SettingsStore.getInstance(this).getString(
                SettingsStore.PRIVACY_AGREED_KEY))) {
            goToFileHome();
        }
    }

    /**
     * 进入 app FileHomeActivity（主文件页面）。
     */
    private void goToFileHome() {
        startActivity(new Intent(this, FileHomeActivity.class));
        // Finishing removes this page from the back stack, so Back from the home screen does not
        // return here.
        finish();
    }

    /**
     * 打开隐私政策页面。
     */
    private void onPolicyClick(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(UrlConstant.URL_RULE)));
    }
}
