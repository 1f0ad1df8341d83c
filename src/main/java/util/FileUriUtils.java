/*
 * Builds content Uris for local files through the app's FileProvider, and sends the user to the
 * system's all-files access settings with an explanatory guide shown on top.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.file.common_base.PermissionGuideActivity;

import java.io.File;

import core.AppContextHolder;

public class FileUriUtils {
    /**
     * A content Uri for a file through this app's FileProvider, for handing the file to other
     * apps. The file must lie under one of the provider's paths.
     */
    public static Uri toUri(String path) {
        // Uses the app-wide context, so no Activity is needed; AppContextHolder.context must be
        // set before the first call.
        Context context = AppContextHolder.context;
        // The authority is the package name plus ".fileprovider" and has to match the app's
        // provider; getUriForFile throws IllegalArgumentException for a file outside the
        // provider's paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }

    /**
     * Opens the all-files access page for this app, or the general all-files access list when
     * that page cannot be started, and shows the all-files guide over it.
     */
    public static void openAllFilesAccess(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The package Uri opens the page for this app alone.
            intent.setData(Uri.parse(String.format("package:%s", activity.getApplicationContext().getPackageName())));
            activity.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            activity.startActivity(intent);
        }
        // Started after the settings page, so the guide appears above it.
        Intent guide = new Intent(activity, PermissionGuideActivity.class);
        guide.putExtra("guideType", PermissionGuideActivity.GuideType.ALL_FILE.getCode());
        activity.startActivity(guide);
    }
}
