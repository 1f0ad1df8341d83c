/*
 * Shows a permission guide chosen by the integer "guideType" intent extra, pairing one dialog with
 * one bundled audio clip per GuideType.
 */
package com.file.common_base;

import util.GuideAudioPlayer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.FinishDialog;
import app.dialog.AnimatedTopDialog;
import app.dialog.AnimatedBottomDialog;

public class PermissionGuideActivity extends AppCompatActivity {
    private int guideType = GuideType.APP_USAGE.code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_guide);

        // A missing extra keeps the APP_USAGE default (0); a code matching no GuideType shows no
        // dialog and plays nothing. For example, 2 selects ALL_FILE: AnimatedTopDialog with
        // guide_all_file.mp3.
        guideType = getIntent().getIntExtra("guideType", guideType);

        if(guideType == GuideType.APP_USAGE.getCode()){
            new FinishDialog(this).show();
            GuideAudioPlayer.play(this, "guide_app_usage.mp3");
        }else if(guideType == GuideType.ALL_FILE.getCode()){
            new AnimatedTopDialog(this).show();
            GuideAudioPlayer.play(this, "guide_all_file.mp3");
        }else if(guideType == GuideType.FOLDER_DATA.getCode()){
            new AnimatedBottomDialog(this).show();
            GuideAudioPlayer.play(this, "guide_folder_data.mp3");
        }
    }

    /**
     * Codes are fixed integers, not ordinals, and must match what callers put in the guideType
     * extra.
     */
    public enum GuideType{
        APP_USAGE(0),
        FOLDER_DATA(1),
        ALL_FILE(2);

        private int code;

        GuideType(int code){
            this.code = code;
        }

        public int getCode(){
            return code;
        }
    }
}
