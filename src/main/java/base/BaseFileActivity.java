/*
 * Subclasses supply only createFragment; onCreate inflates the container layout and puts that
 * fragment into it.
 */
package base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.file.common_base.R;

/**
 * A page that shows one fragment, made by createFragment, in the fragment container.
 */
public abstract class BaseFileActivity extends BaseActivity {

    /**
     * Called once per creation, including recreation after a configuration change.
     */
    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        // createFragment runs on every creation, since subclasses keep the fragment it returns;
        // replace drops any fragment that the manager restored from a saved state.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, createFragment())
                .commit();
    }
}
