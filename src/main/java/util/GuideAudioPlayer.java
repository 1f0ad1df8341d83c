/*
 * Shows toasts, shares files through the system chooser, and plays spoken guides from assets.
 * Every share hands out content Uris with a read grant, built by FileUriUtils for paths and
 * bitmaps. Playback keeps at most one MediaPlayer in the static field: play releases the previous
 * one before creating the next, and the field is cleared when the current one finishes or fails.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Short messages, sharing through the system chooser, and the spoken permission guides.
 */
public class GuideAudioPlayer {
    /**
     * The guide that is playing. Held here so it is not collected while it plays; released when
     * it ends or when the next guide starts.
     */
    private static MediaPlayer player;

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shares a bitmap: it is written as a PNG to the cache folder, which the FileProvider serves.
     */
    public static void shareImage(Activity activity, Bitmap bitmap) {
        // A fixed name, so each shared image overwrites the file of the previous one.
        File file = new File(activity.getCacheDir(), "share_image.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // When the image cannot be written, nothing is shared.
            return;
        }
        share(activity, FileUriUtils.toUri(file.getPath()), "image/png");
    }

    public static void shareVideo(Activity activity, String path) {
        share(activity, FileUriUtils.toUri(path), "video/*");
    }

    public static void shareFile(Activity activity, String path) {
        share(activity, FileUriUtils.toUri(path), "*/*");
    }

    public static void shareFiles(Activity activity, ArrayList<Uri> uris) {
        // All Uris go in one intent; they must be content Uris the receiver can open, such as
        // those from FileUriUtils.toUri.
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // The read grant covers the streamed Uris, so the receiving app can open them without its
        // own storage access.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    private static void share(Activity activity, Uri uri, String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A chooser always shows the picker instead of a remembered default app.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Plays an audio file from the app's assets. The asset must be stored uncompressed, as
     * aapt stores mp3 files. A guide that cannot be played is logged and skipped.
     */
    public static void play(Context context, String assetName) {
        // Only one guide sounds at a time: starting a new one cuts off the one playing.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        // openFd works only for uncompressed assets; closing the descriptor when the try ends is
        // allowed once setDataSource has returned.
        try (AssetFileDescriptor fd = context.getAssets().openFd(assetName)) {
            // Offset and length select the asset's range inside the package file.
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.setOnCompletionListener(GuideAudioPlayer::onCompletion);
            // prepare blocks the calling thread until the data is ready.
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            player.release();
            player = null;
        }
    }

    private static void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        // The finished player is always released, but the field is cleared only while it still
        // holds that player, so a newer guide keeps its own.
        if (player == mediaPlayer) {
            player = null;
        }
    }
}
