/*
 * Builds a map from package name to the installed app's label and icon on first use and keeps it
 * in a static field for every later lookup.
 */
package mime;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.DisplayItem;
import core.AppContextHolder;

/**
 * Names and icons of the installed apps by package name, so a folder under Android/data, which is
 * named after its package, can show its app's name.
 */
public class MimeRegistry {
    private static Map<String, DisplayItem> table;

    /**
     * Built from the package manager on the first call and kept for the process, since loading
     * every app's label and icon is slow and the folder lists ask for each of their entries.
     */
    public static synchronized Map<String, DisplayItem> getTable() {
        if (table == null) {
            Map<String, DisplayItem> map = new HashMap<>();
            // Needs AppContextHolder.init to have run; before that, context is null and this
            // throws NullPointerException.
            PackageManager pm = AppContextHolder.context.getPackageManager();
            List<ApplicationInfo> apps = pm.getInstalledApplications(0);
            for (ApplicationInfo app : apps) {
                map.put(app.packageName, new DisplayItem(pm.getApplicationLabel(app).toString(), pm.getApplicationIcon(app)));
            }
            // Published only once fully built; the synchronized method also keeps two threads from
            // building it twice.
            table = map;
        }
        return table;
    }
}
