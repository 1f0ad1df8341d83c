/*
 * Checks each requested permission and calls back at once when all are held. Otherwise it adds a
 * RequestFragment with no view, which carries the granted and missing lists and the callback, and
 * has it ask for the missing ones. On the system's answer the fragment merges the results and
 * calls back. permissions must be set before request, which reads them as last set.
 */
package permission;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports which were granted:
 * {@code PermissionRequester.of(activity).permissions(...).request(callback)}.
 */
public class PermissionRequester {
    public interface Callback {
        void onResult(boolean allGranted, List<String> granted, List<String> denied);
    }

    private final FragmentActivity activity;
    /**
     * Empty by default, so request with no permissions calls back at once with true and two empty
     * lists.
     */
    private String[] permissions = new String[0];

    private PermissionRequester(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionRequester of(FragmentActivity activity) {
        return new PermissionRequester(activity);
    }

    public PermissionRequester permissions(String... permissions) {
        // Keeps the caller's array itself; a later call replaces the whole set.
        this.permissions = permissions;
        return this;
    }

    /**
     * When every permission is already granted the callback runs at once. Otherwise the missing
     * ones are asked for through a fragment without a view that is added to the activity, and the
     * callback runs from the system's answer; the granted list then also holds those granted
     * before.
     */
    public void request(Callback callback) {
        List<String> granted = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onResult(true, granted, new ArrayList<>());
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.granted = granted;
        fragment.missing = missing;
        fragment.callback = callback;
        // commitNow attaches the fragment at once, so the requestPermissions call below runs on an
        // attached fragment; Fragment.requestPermissions throws IllegalStateException on one that
        // is not attached.
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, RequestFragment.TAG)
                .commitNow();
        fragment.requestPermissions(missing.toArray(new String[0]), RequestFragment.REQUEST_CODE);
    }

    /**
     * Receives the system's answer for one request, hands it to the callback and removes itself.
     * It is retained, so an activity recreated while the system dialog shows still gets the answer.
     */
    public static class RequestFragment extends Fragment {
        static final String TAG = "PermissionRequester";
        /**
         * Answers that carry any other code are ignored.
         */
        static final int REQUEST_CODE = 1;

        /**
         * Filled in by request before the fragment is added; granted is appended to when the
         * answer comes.
         */
        List<String> granted;
        List<String> missing;
        Callback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        /**
         * A permission the answer leaves out (the request was interrupted) counts as denied.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE) return;
            List<String> answered = new ArrayList<>();
            // Pairs each permission name with the result at the same index and keeps those the
            // system granted.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) answered.add(permissions[i]);
            }
            List<String> denied = new ArrayList<>();
            for (String permission : missing) {
                // Only the missing permissions are sorted, so earlier grants stay in granted. For
                // example, missing [CAMERA, RECORD_AUDIO] with only CAMERA granted gives granted
                // plus CAMERA, denied [RECORD_AUDIO] and allGranted false.
                if (answered.contains(permission)) granted.add(permission);
                else denied.add(permission);
            }
            // commitAllowingStateLoss lets the removal go through even when the answer arrives
            // after the activity saved its state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            callback.onResult(denied.isEmpty(), granted, denied);
        }
    }
}
