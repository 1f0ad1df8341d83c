/*
 * A title-less guide dialog with one button. The button dismisses it, and the dismiss listener
 * then finishes the host activity.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.file.common_file.R;

/**
 * Guide for the usage access settings page. Its button closes it; closing it also finishes the
 * activity that shows it, because that activity only hosts the guide over the settings page.
 */
public class FinishDialog extends Dialog {

    public FinishDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_finish);
        findViewById(R.id.btn_guide_confirm).setOnClickListener(v -> dismiss());
        // Runs on every dismissal, including back presses; a context that is not an Activity just
        // closes the dialog.
        setOnDismissListener(dialog -> {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
    }
}
