/*
 * Sets up a VideoView with a MediaController, then starts the file path or content Uri carried by
 * the launching intent. Playback is stopped again when the activity is destroyed.
 */
package com.file.common_file.file_video;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.file.common_file.R;

/**
 * Plays the video named by the "videoPath" extra. "videoType" 0 means the extra holds a content
 * Uri string; 1, or no "videoType", means it holds a file path.
 */
public class VideoPlayActivity extends AppCompatActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        videoView = findViewById(R.id.video_view);
        MediaController controller = new MediaController(this);
        // Anchoring places the playback controls over the video view.
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);

        String videoPath = getIntent().getStringExtra("videoPath");
        int videoType = getIntent().getIntExtra("videoType", 1);
        // MediaListAdapter also opens this page from a day header, which carries no path; then
        // nothing is played.
        if (videoPath == null) return;
        if (videoType == 0) {
            videoView.setVideoURI(Uri.parse(videoPath));
        } else {
            videoView.setVideoPath(videoPath);
        }
        // start may come before the video is prepared; VideoView begins playing once preparation
        // ends.
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        // Releases the player so it does not keep playing after the page closes; videoView is
        // always set in onCreate before this runs.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
