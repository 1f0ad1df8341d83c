/*
 * Base for the app's activities. Subclasses call setStatusBarColor to tint the status bar, and
 * they override initViews, calling super, so that the shared back view gets its click handler.
 */
package base;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.file.common_base.R;

/**
 * Common base of the app's pages: status bar colouring and the shared title bar's back view.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * The activity itself, kept as a Context for subclasses.
     */
    protected Context context = this;

    /**
     * Colours the status bar with a colour resource. darkIcons asks for dark status bar icons,
     * which the system supports from API 23.
     */
    protected void setStatusBarColor(int colorRes, boolean darkIcons) {
        Window window = getWindow();
        // Translucent status must be off and the window must draw bar backgrounds, or the colour
        // set next is not used.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, colorRes));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            // Reads the current flags and changes only the light-status bit, so other system UI
            // flags stay as they are.
            int flags = decorView.getSystemUiVisibility();
            if (darkIcons) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * The shared title bar's back view closes the page. Pages without a title bar are left as
     * they are.
     */
    protected void setupTitle() {
        View backView = findViewById(R.id.iv_back);
        if (backView != null) {
            backView.setOnClickListener(v -> finish());
        }
    }

    /**
     * Subclasses that override this should call super, or the back view is left without a handler.
     */
    protected void initViews() {
        setupTitle();
    }
}
