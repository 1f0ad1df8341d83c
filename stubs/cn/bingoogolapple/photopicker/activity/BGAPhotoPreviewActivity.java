// Stand-in for the BGAPhotoPicker library's photo preview page: only lets the app's code run, and
// shows the one photo it is given.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.file.chexplorerer.R;

import java.io.File;

/**
 * Shows the photo whose path the intent carries.
 */
public class BGAPhotoPreviewActivity extends Activity {
    private static final String EXTRA_PREVIEW_PHOTO = "EXTRA_PREVIEW_PHOTO";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        ImageView photoView = findViewById(R.id.iv_preview_photo);
        String photoPath = getIntent().getStringExtra(EXTRA_PREVIEW_PHOTO);
        // Only the one photo is shown here, with no paging or save button, unlike the library's
        // preview page, which pages through its photos and offers a download when a save folder is
        // set.
        Glide.with(this).load(photoPath).into(photoView);
    }

    /**
     * Builds the intent that opens the preview page.
     */
    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, BGAPhotoPreviewActivity.class);
        }

        /**
         * The folder that the library saves photos to. This stand-in saves nothing, so the folder
         * is not kept.
         */
        public IntentBuilder saveImgDir(File saveDir) {
            return this;
        }

        public IntentBuilder previewPhoto(String photoPath) {
            intent.putExtra(EXTRA_PREVIEW_PHOTO, photoPath);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
