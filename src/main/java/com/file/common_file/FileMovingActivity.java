/*
 * Opens a folder browser fragment and, when the launching intent carries a non-empty path extra,
 * navigates it there; back presses close the fragment instead of taking the default handling.
 */
package com.file.common_file;

import app.fragment.FileBrowserFragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import base.BaseFileActivity;
import util.DateFormatter.StringUtils;

public class FileMovingActivity extends BaseFileActivity {
    private FileBrowserFragment movingFragment;

    @Override
    protected Fragment createFragment() {
        return movingFragment = new FileBrowserFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.status_bar, false);
        // Relies on createFragment having set movingFragment by this point.
        final String path = getIntent().getStringExtra("path");
        if (!StringUtils.isEmpty(path))
            movingFragment.navigateToPath(path);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        movingFragment.closeFragment();
    }
}
