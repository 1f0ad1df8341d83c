/*
 * Builds the list fragment from the shared startPath and keeps a reference so later events reach
 * it; the field is only set in createFragment, so every handler below relies on that having run.
 */
package com.file.common_file;

import fragment.FileListFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import base.BaseFileActivity;

/**
 * Hosts a FileListFragment that receives this activity's touch, back and result events.
 */
public class FileIndexActivity extends BaseFileActivity {
    private FileListFragment indexFragment;

    /**
     * Static, so shared by every instance; set it before the fragment is created, and null picks
     * the no-argument constructor.
     */
    public static String startPath;

    @Override
    protected Fragment createFragment() {
        if (startPath == null)  indexFragment = new FileListFragment();
        else indexFragment = new FileListFragment(startPath);
        return indexFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.status_bar, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Default dispatch runs first, and handleTouch receives its result and decides the
        // returned value.
        return indexFragment.handleTouch(ev,super.dispatchTouchEvent(ev));
    }

    @Override
    public void onBackPressed() {
        indexFragment.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,@Nullable Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Only result code 1001 is handled: its path extra goes to setPath along with 100.
        if (resultCode == 1001) {
            indexFragment.setPath(data.getStringExtra("path"),100);
        }
    }
}
